package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertNotNull;

import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_login.service.impl.LoginService;
import com.belvodex.hmp_tools.entity.UserInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hmp.standin.BackendStandIn;

/** What the home-screen tests share: logging in at the stand-in and reading its requests. */
public final class HomeHelper {

	private HomeHelper() {
	}

	/** Logs the stand-in's user in as the splash screen does on login Tag "1". */
	public static UserInfo login() {
		Map<String, Object> reply = new LoginService(RuntimeEnvironment.getApplication()).login("zhangsan", "secret");
		assertNotNull("no login reply", reply);
		UserInfo user = (UserInfo) reply.get("UserInfo");
		AfterSaleAPP.getInstance_4().setToken((String) reply.get("Token"));
		AfterSaleAPP.getInstance_4().setUserinfo(user);
		return user;
	}

	/** The requests of one path (case-insensitive), in order. */
	public static List<BackendStandIn.Request> requests(String path) {
		List<BackendStandIn.Request> list = new ArrayList<BackendStandIn.Request>();
		for (BackendStandIn.Request r : BackendStandIn.requests()) {
			if (r.path.equalsIgnoreCase(path)) {
				list.add(r);
			}
		}
		return list;
	}
}
