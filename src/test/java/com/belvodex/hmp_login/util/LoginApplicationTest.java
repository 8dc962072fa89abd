/*
 * Stores two login records in a row through refreshLoginDB and reads back through getUserinfo only
 * the second, with its user and its single menu. The userInfo helper builds each record with one
 * menu under the fixed parent id "HMP_004_M01" and a token of "tkn-" plus the user name.
 */
package com.belvodex.hmp_login.util;

import static org.junit.Assert.assertEquals;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_tools.entity.Menu;
import com.belvodex.hmp_tools.entity.User;
import com.belvodex.hmp_tools.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The login record that refreshLoginDB keeps and getUserinfo reads back. */
@RunWith(RobolectricTestRunner.class)
public class LoginApplicationTest {

	static {
		Host.backend();
	}

	@Test
	public void refreshLoginDbKeepsOnlyTheLatestLogin() {
		LoginApplication app = LoginApplication.getInstance_2();
		app.refreshLoginDB(userInfo("zhangsan", "张三", "HMP_004_M02"));
		// The second record's names carry single and double quotes, so the round trip also shows
		// these characters come back unchanged.
		app.refreshLoginDB(userInfo("o'brien", "O'Brien \"x\"", "HMP_004_M03"));

		UserInfo read = app.getUserinfo();

		assertEquals("o'brien", read.get_user().getUserName());
		assertEquals("O'Brien \"x\"", read.get_user().getRealName());
		assertEquals("tkn-o'brien", read.get_user().getToken());
		// One menu rather than two means the first login's menu was dropped when the second login
		// was stored.
		assertEquals(1, read.get_menulist().size());
		assertEquals("HMP_004_M03", read.get_menulist().get(0).get_menuid());
		// The parent menu id survives as well, as userInfo set it for both records.
		assertEquals("HMP_004_M01", read.get_menulist().get(0).get_pmenuid());
	}

	private static UserInfo userInfo(String userName, String realName, String menuId) {
		User user = new User();
		user.setUserName(userName);
		user.setRealName(realName);
		user.setToken("tkn-" + userName);
		user.setHeadImage("");
		Menu menu = new Menu();
		menu.set_menuid(menuId);
		menu.set_pmenuid("HMP_004_M01");
		List<Menu> menus = new ArrayList<Menu>();
		menus.add(menu);
		UserInfo info = new UserInfo();
		info.set_user(user);
		info.set_menulist(menus);
		return info;
	}
}
