package com.belvodex.hmp_multimediatool.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.request.RepairCommonRequest;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.view.FaultFlagWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import hmp.standin.BackendStandIn;

/** Job M1: adding attachments to a record, uploading them, listing and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class RepairMediaAddActivityTest {

	static {
		Host.backend();
	}

	@Before
	public void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host.media();
	}

	/** The screen as the record screens open it for a result: the record's id, no list. */
	private static RepairMediaAddActivity open(long fkId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairMediaAddActivity.class);
		intent.putExtra("fkId", fkId);
		intent.putExtra("type", 4);
		return ScreenHelper.start(RepairMediaAddActivity.class, intent);
	}

	/**
	 * Takes a photo as the host's camera does (the file where the screen asked), or picks the picture from the
	 * host's gallery, then confirms the drawing screen; returns the photo's file.
	 */
	private static File photo(RepairMediaAddActivity activity, boolean camera) throws Exception {
		Path picture = Paths.get("stubs/server/data/files/attachment/fault_photo.jpg");
		(camera ? activity.paizhao_btn : activity.picture_btn).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		Intent data = null;
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
			Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			Files.copy(picture, Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
		} else {
			assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
			data = new Intent().setData(Host.gallery(picture.toFile()));
		}
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
		ShadowActivity.IntentForResult draw = shadowOf(activity).getNextStartedActivityForResult();
		File photo = new File(draw.intent.getStringExtra("path"));
		assertArrayEquals(Files.readAllBytes(picture), Files.readAllBytes(photo.toPath()));
		DrawImageActivity drawing = Robolectric.buildActivity(DrawImageActivity.class, draw.intent).setup().get();
		drawing.findViewById(com.belvodex.hmp_tools.R.id.base_title_right).performClick();
		shadowOf(activity).receiveResult(draw.intent, shadowOf(drawing).getResultCode(), null);
		return photo;
	}

	/** Records a voice note with the host's microphone: a press of more than half a second. */
	private static void record(RepairMediaAddActivity activity) throws Exception {
		activity.yuyin_btn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Files.write(activity.yuyinFile.toPath(), "#!AMR\n".getBytes());
		Thread.sleep(600);
		activity.yuyin_btn.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Confirms the screen and its upload question; true once it has handed its list back. */
	private static boolean confirm(RepairMediaAddActivity activity) {
		activity.findViewById(com.belvodex.hmp_tools.R.id.base_title_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return Host.waitFor(activity::isFinishing, 10000);
	}

	/**
	 * M1: a text, a photo and a recording go up to a record and come back to the caller with IsAttachment as the
	 * kinds present; opened again, the screen lists them from the server and fetches the files; a deleted text
	 * leaves the server's list.
	 */
	@Test
	public void addsUploadsListsAndDeletesAttachments() throws Exception {
		long fkId = 9301;
		RepairMediaAddActivity activity = open(fkId);
		assertEquals("9301", ScreenHelper.lastQuery("/api/GetAttachmentListByFKId").get("id"));
		activity.wenzi_edit.setText("货叉链条松动");
		activity.wenzi_btn.performClick();
		File photo = photo(activity, true);
		assertEquals(new File(MultimediaConfig.MEDIA_FILES, activity.paizhaoPicName + ".jpg"), photo);
		record(activity);
		assertEquals(1, activity.yuyin_ll.getChildCount());

		BackendStandIn.clear();
		assertTrue("not handed back", confirm(activity));
		assertEquals(2, ScreenHelper.requests("/FileManage/api/UploadFile").size());
		assertTrue(ScreenHelper.requests("/api/CreateAttachmentByFKId").get(0).body.contains("\"Id\":9301"));
		assertEquals(200, shadowOf(activity).getResultCode());
		Intent back = shadowOf(activity).getResultIntent();
		assertEquals(1 | 2 | 4, back.getIntExtra("IsAttachment", 0));
		FaultFlagWidget flag = new FaultFlagWidget(activity, null);
		flag.setFlagType(back.getIntExtra("IsAttachment", 0)); // as the record screens show it
		assertEquals(activity.getString(com.belvodex.hmp_tools.R.string.ui_attachment_has), flag.getText().toString());
		@SuppressWarnings("unchecked")
		List<Attachment> returned = (List<Attachment>) back.getSerializableExtra("FailureList");
		assertEquals(3, returned.size());
		// the recording went up as type mp3, the extension by which the viewer (M2) knows a recording
		assertTrue(returned.stream().anyMatch(a -> a.getAttachmentType() == 4 && a.getDescription().endsWith(".mp3")));

		RepairMediaAddActivity again = open(fkId);
		assertEquals("货叉链条松动", again.wenzi_info.getText().toString());
		assertTrue("files not fetched", Host.waitFor(
				() -> again.paizhao_img_ll.getChildCount() == 1 && again.yuyin_ll.getChildCount() == 1, 10000));

		again.wenzi_info.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(View.GONE, again.wenzi_info_ll.getVisibility());
		List<Attachment> left = new RepairCommonRequest(again).getAttachmentListByFKId(fkId, 0).getResult();
		assertEquals(2, left.size());
		assertTrue(left.stream().noneMatch(a -> a.getAttachmentType() == 1));
		again.findViewById(com.belvodex.hmp_tools.R.id.base_title_left).performClick();
		assertEquals(2 | 4, shadowOf(again).getResultIntent().getIntExtra("IsAttachment", 0));
	}

	/**
	 * M1 error paths: an empty text is refused; a picture from the gallery whose upload fails keeps the screen and
	 * saves nothing, and goes up with the next confirm.
	 */
	@Test
	public void emptyTextAndFailedUpload() throws Exception {
		RepairMediaAddActivity activity = open(9302);
		activity.wenzi_btn.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.wenzi_info_ll.getVisibility());

		File photo = photo(activity, false);
		assertEquals(new File(MultimediaConfig.MEDIA_FILES, activity.paizhaoPicName + ".jpg"), photo);
		BackendStandIn.clear();
		BackendStandIn.reply("/FileManage/api/UploadFile", "{\"Tag\":\"0\",\"Message\":\"disk full\",\"Result\":null}");
		try {
			activity.findViewById(com.belvodex.hmp_tools.R.id.base_title_right).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(Host.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		} finally {
			BackendStandIn.reply("/FileManage/api/UploadFile", null);
		}
		assertFalse(activity.isFinishing());
		assertTrue(ScreenHelper.requests("/api/CreateAttachmentByFKId").isEmpty());

		assertTrue("not handed back", confirm(activity));
		@SuppressWarnings("unchecked")
		List<Attachment> returned = (List<Attachment>) shadowOf(activity).getResultIntent().getSerializableExtra("FailureList");
		assertEquals(1, returned.size());
		assertEquals(photo.getName(), returned.get(0).getOriginalFileName());
		assertEquals(1, returned.get(0).getIsUpload());
	}

	/** An attachment of the record, as the record screens hand it in. */
	private static Attachment attachment(int type, String name, String description) {
		Attachment attachment = new Attachment();
		attachment.setAttachmentType(type);
		attachment.setOriginalFileName(name);
		attachment.setDescription(description);
		return attachment;
	}

	/** M1 with a list handed in: a file that the host lacks is passed over, and the next one still comes. */
	@Test
	public void aFileTheHostLacksIsPassedOver() {
		new File(MultimediaConfig.MEDIA_FILES, "fault_photo.jpg").delete();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairMediaAddActivity.class);
		intent.putExtra("AttachmentList", new ArrayList<Attachment>(List.of(
				attachment(2, "gone.jpg", "attachment/gone.jpg"),
				attachment(2, "fault_photo.jpg", "attachment/fault_photo.jpg"))));
		RepairMediaAddActivity activity = ScreenHelper.start(RepairMediaAddActivity.class, intent);
		assertTrue("next file not fetched", Host.waitFor(() -> activity.paizhao_img_ll.getChildCount() == 1, 10000));
		assertEquals(View.GONE, activity.picture_progressbar_ll.getVisibility());
	}

	/** M1 across a turn of the phone: the list handed in and the photo and recording made since stay, shown, and go back. */
	@Test
	public void aTurnedScreenKeepsAndShowsItsAttachments() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairMediaAddActivity.class);
		intent.putExtra("AttachmentList", new ArrayList<Attachment>(List.of(
				attachment(1, null, "门架起升时有异响"),
				attachment(2, "fault_photo.jpg", "attachment/fault_photo.jpg"))));
		ActivityController<RepairMediaAddActivity> screen = Robolectric.buildActivity(RepairMediaAddActivity.class, intent).setup();
		assertTrue("file not fetched", Host.waitFor(() -> screen.get().paizhao_img_ll.getChildCount() == 1, 10000));
		File photo = photo(screen.get(), true);
		record(screen.get());

		screen.recreate();
		RepairMediaAddActivity turned = screen.get();
		assertEquals("门架起升时有异响", turned.wenzi_info.getText().toString());
		assertEquals(2, turned.paizhao_img_ll.getChildCount());
		assertEquals(1, turned.yuyin_ll.getChildCount());
		assertTrue("not handed back", confirm(turned));
		@SuppressWarnings("unchecked")
		List<Attachment> returned = (List<Attachment>) shadowOf(turned).getResultIntent().getSerializableExtra("FailureList");
		assertEquals(4, returned.size());
		assertEquals(photo.getName(), returned.get(2).getOriginalFileName());
		assertEquals(1, returned.get(2).getIsUpload());
	}
}
