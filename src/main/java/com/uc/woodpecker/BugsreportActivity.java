/*
 * Shows a bug-report form in which the user types a description, attaches up to maxPhotos
 * screenshots and, depending on the mode read from AppConfig, also fills in a name, a report type
 * or contact fields. onCreate restores the draft from SharedPreferences, picks the uploader for
 * the mode and builds every view in code inside a ScrollView. onStop writes the draft back to
 * those same keys. The uploader pulls its data back through the UploaderCallbacks getters, which
 * read the shared screenshots list. Usage events go to a main-looper FeedbackHandler as messages.
 */
package com.uc.woodpecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.uc.woodpecker.bugedit.FeedbackInputView;
import com.uc.woodpecker.feedback.BaseUploader;
import com.uc.woodpecker.feedback.FormField;
import com.uc.woodpecker.feedback.GcFeedbackReporter;
import com.uc.woodpecker.feedback.IssueReporter;
import com.uc.woodpecker.feedback.PostUploader;
import com.uc.woodpecker.feedback.UploaderCallbacks;
import com.uc.woodpecker.utils.AppContextHolder;
import com.uc.woodpecker.utils.ErrorLogger;
import com.uc.woodpecker.utils.NetworkUtils;
import com.uc.woodpecker.utils.UriUtils;
import com.uc.woodpecker.view.ActionListener;
import com.uc.woodpecker.view.ActionView;
import com.uc.woodpecker.view.BitmapActionView;
import com.uc.woodpecker.view.BugsToolbar;
import com.uc.woodpecker.view.LabeledEditField;
import com.uc.woodpecker.view.OnButtonClickListener;
import com.uc.woodpecker.view.OnToggleListener;
import com.uc.woodpecker.view.SeqLineView;
import com.uc.woodpecker.view.SubmitProgressView;
import com.uc.woodpecker.view.ToggleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views, as the title bar's button listener, as the toggle
 * dialog's listener, as the thumbnails' action listener and as the uploader's data source.
 */
public class BugsreportActivity extends Activity implements
		View.OnClickListener, UploaderCallbacks, OnButtonClickListener,OnToggleListener,ActionListener {

	/**
	 * Root folder for the tool's files on external storage, with a trailing separator so names can
	 * be appended directly.
	 */
	public static final String storageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "CatchBugsBird" + File.separator;
	/**
	 * Folder for the names in customScreenshots; getFilePaths and getCrashPaths prefix each name
	 * with it.
	 */
	private static final String customDir = storageDir + "custom"
			+ File.separator;
	/**
	 * Offered to the uploader by getTraceLogPaths only on WIFI and only when the file exists.
	 */
	protected static final String handlerTraceLogPath = Environment
			.getExternalStorageDirectory() + "/handlerTraceLog.txt";
	
	/**
	 * Static, so one cap is shared by every instance in the process; onCreate lowers it to 3 in GC
	 * mode before any screenshot is counted.
	 */
	private static int maxPhotos = 4;
	private static boolean debugEnabled = false;

	/**
	 * Set from AppConfig.getMode() in onCreate; it decides which uploader is created and which
	 * optional rows are built.
	 */
	private static int mode;

	Context context;
	/**
	 * Preference file named by appName, holding the draft under the keys bugInfo, userName,
	 * QQEmail, contactInfo, chooseBug and screenInfos.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String bugInfo;
	private String userName;
	private String qqEmail;
	private String contactInfo;
	private Boolean floatingVisible;
	BaseUploader reporter;

	private BugsToolbar titleBar;
	private ToggleDialog toggleDialog;

	private ScrollView scrollView;

	private LinearLayout contentLayout;

	/**
	 * While true, onClick ignores the send button instead of submitting again.
	 */
	private boolean sending;

	private FeedbackInputView bugEditor;

	private LinearLayout userInfoLayout;

	// photo control properties
	private HorizontalScrollView photoScroll;
	private ImageView addPhotoButton;
	private EditText bugEditText;
	private LinearLayout photoContainer;

	private EditText userNameInput;

	private LinearLayout emptyLayout;

	private SeqLineView topLine;

	private LabeledEditField qqEmailView;

	private LabeledEditField contactView;

	private SubmitProgressView sendButton;

	private SeqLineView bottomLine;

	/**
	 * Tracks whether the add-photo button fits; refreshScreenshots sets it to false once the list
	 * reaches maxPhotos.
	 */
	private boolean showAddButton = true;

	/**
	 * Ordered paths of the attached images; a thumbnail's offset is its index here, so removals
	 * must go through this list.
	 */
	private ArrayList<String> screenshots = new ArrayList<String>();
	/**
	 * File names relative to customDir, not full paths.
	 */
	private ArrayList<String> customScreenshots = new ArrayList<String>();

	private CheckBox bugCheckBox;

	private CheckBox screenCheckBox;

	public final String appName = "woodPecker";

	private FeedbackHandler handler = null;
	/**
	 * True means the bug checkbox is selected, false means the screen checkbox is; saved under
	 * "chooseBug".
	 */
	boolean chooseBug = true;
	
	/**
	 * The order of the addView calls below sets the vertical order of the form: optional checkbox
	 * row, editor, user-name row, photo strip, hidden spacer and divider, optional contact fields,
	 * then the send button.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.bugsreport_activity);

		AppConfig.init();
		mode = AppConfig.getMode();
		// The cap has to be lowered before the restored paths are counted against it.
		if (mode == BugMode.GC) {
			// GC mode
			maxPhotos = 3;
		}

		prefs = getApplication().getSharedPreferences(appName,Context.MODE_PRIVATE);
		bugInfo = prefs.getString("bugInfo", "");
		userName = prefs.getString("userName", "");
		qqEmail = prefs.getString("QQEmail", "");
		contactInfo = prefs.getString("contactInfo", "");

		AppConfig.init();
		floatingVisible = AppConfig.isFloatingVisible();
		// The field's initial true is the fallback when no choice has been saved yet.
		chooseBug = prefs.getBoolean("chooseBug", chooseBug);

		// Screenshot paths are stored as one comma-joined string; an empty string gives an empty
		// array instead of one empty entry.
		String screenShotInfo = prefs.getString("screenInfos", "");
		String[] screenShotArr = new String[0];
		if (!screenShotInfo.equals("")) {
			screenShotArr = screenShotInfo.split(",");
		}
		screenshots.clear();
		int count = 0;
		// Keeps the first paths that still exist, up to the cap, and deletes the files of any
		// entries past it. For example, with maxPhotos 4 and five existing files, the first four
		// are kept and the fifth is deleted. Missing files are skipped without using up a slot.
		for (int i = 0; i < screenShotArr.length; i++) {
			if (!screenShotArr[i].equals("")) {
				File file= new File(screenShotArr[i]);
				if(count < BugsreportActivity.maxPhotos)
				{
					// 检查是否存在
					if(file.exists()){
						screenshots.add(screenShotArr[i]);
						count++;
					}
				}else{
					file.delete();
				}
			}
		}

		Bundle extras = getIntent().getExtras();
		String screenShotName = "";
		if (extras != null) {
			screenShotName = extras.getString("screenShotName");
		}

		// A screenshot passed in the intent is appended after the restored ones. If four are
		// already restored and the cap is 4, the new file is deleted and not shown.
		if (screenShotName != null && !screenShotName.equals("")) {
			if (screenshots.size() < BugsreportActivity.maxPhotos) {
				screenshots.add(screenShotName);
			}else{
				//超过最多限制，也要删除本文件
				try{
					File file= new File(screenShotName);
					file.delete();
					Log.e("BugsreportActivity", "delete the file "+screenShotName);
				}catch (Exception e) {
					Log.e("BugsreportActivity", "fail to delete the file "+screenShotName+" "+e.toString());
				}
			}
		}

		AppContextHolder.init(this.context);
		// Any mode that is not ISSUE, POST or GC falls back to PostUploader, the same as POST.
		if (mode == BugMode.ISSUE) {
			// Issue mode
			this.reporter = new IssueReporter(this);
		} else if (mode == BugMode.POST) {
			// postUploader mode
			this.reporter = new PostUploader(this);			
		} else if (mode == BugMode.GC) {
			// GC mode
			maxPhotos = 3;
			this.reporter = new GcFeedbackReporter(this);
		} else {
			this.reporter = new PostUploader(this);
		}

		Resources res = getResources();
		LinearLayout dialogLayout = findViewById(R.id.dialog_layout);
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) context
				.getResources().getDimension(R.dimen.title_bar_height));
		this.titleBar = new BugsToolbar(context);
		String dialogTitle = getResources().getString(R.string.dialog_title);
		this.titleBar.leftButton.label.setText(dialogTitle);
		dialogLayout.addView(this.titleBar, titleBarParams);
		// Routes title-bar button presses to onButtonClick with ids 1 and 2.
		this.titleBar.buttonListener = this;

		this.scrollView = new ScrollView(context);
		this.scrollView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		this.scrollView.setBackgroundColor(res.getColor(R.color.background));

		int pad = res.getDimensionPixelSize(R.dimen.content_padding_bottom);
		this.contentLayout = new LinearLayout(this);
		this.contentLayout.setBackgroundColor(res.getColor(R.color.background));
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.contentLayout.setPadding(0, 0, 0, pad);

		// checkbox line
		{
			// The report-type checkboxes exist only in ISSUE mode, so bugCheckBox and
			// screenCheckBox stay null in other modes; updateCheckBoxes and submitReport check for
			// that.
			if (mode == BugMode.ISSUE) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.row_height));
				params.gravity = Gravity.CENTER_VERTICAL;
				
				LinearLayout parent = this.contentLayout;
				LinearLayout checkBoxRow = new LinearLayout(context);
				checkBoxRow.setGravity(Gravity.CENTER_VERTICAL);
				checkBoxRow.setOrientation(LinearLayout.HORIZONTAL);
				
				LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				checkBoxParams.weight = 1;
				checkBoxParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.checkbox_margin_left);
				
				bugCheckBox = new CheckBox(context);
				bugCheckBox.setText(this.getString(R.string.bugreport_type_bug));
				bugCheckBox.setTextColor(this.getResources().getColor(R.color.checkbox_text));
				bugCheckBox.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,this.getResources().getDimension(R.dimen.checkbox_text_size));
				bugCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_selector));
				bugCheckBox.setPadding(getResources().getDimensionPixelOffset(R.dimen.checkbox_padding_left), 0, 0, 0);
				
				screenCheckBox = new CheckBox(context);
				screenCheckBox.setText(this.getString(R.string.bugreport_type_screen));
				screenCheckBox.setTextColor(this.getResources().getColor(
						R.color.checkbox_text));
				screenCheckBox.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						this.getResources().getDimension(R.dimen.checkbox_text_size));
				screenCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_selector));
				screenCheckBox.setPadding(getResources().getDimensionPixelOffset(R.dimen.checkbox_padding_left), 0,0,0);
				
				checkBoxRow.addView(bugCheckBox, checkBoxParams);
				checkBoxRow.addView(screenCheckBox, checkBoxParams);
				bugCheckBox.setOnClickListener(new OnBugCheckListener(this));
				screenCheckBox.setOnClickListener(new OnScreenCheckListener(
						this));
				// Applies the restored chooseBug before the row is shown, so exactly one of the
				// two boxes starts checked.
				updateCheckBoxes();
				parent.addView(checkBoxRow, params);
			}
		}
		{
			FrameLayout.LayoutParams bugEditParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					res.getDimensionPixelSize(R.dimen.bug_edit_height));
			bugEditParams.gravity = Gravity.CENTER;
			LinearLayout parent = this.contentLayout;

			bugEditor = new FeedbackInputView(this);
			// Kept so the editor's inner EditText can be styled directly, as on the next lines.
			bugEditText = bugEditor.editText;
			bugEditor.setContent(bugInfo);
			bugEditText
					.setBackgroundColor(context.getResources().getColor(
							R.color.input_background));
			bugEditor.container.setBackgroundColor(context.getResources()
					.getColor(R.color.input_background));
			parent.addView(bugEditor.container);

			// addSeqLine appends at the current end of contentLayout, so each call has to come
			// right after the view it follows.
			bottomLine = addSeqLine(1);

			// 显示用户的userInfo
			if (mode == BugMode.ISSUE) {
				LinearLayout parent2 = this.contentLayout;
				int paddingLeft = res.getDimensionPixelSize(R.dimen.user_info_padding_left);
				int paddingTop = res.getDimensionPixelSize(R.dimen.user_info_padding_top);
				int paddingRight = res.getDimensionPixelSize(R.dimen.user_info_padding_right);
				int paddingBottom = res.getDimensionPixelSize(R.dimen.user_info_padding_bottom);

				userInfoLayout = new LinearLayout(context);
				userInfoLayout.setBackgroundColor(res
						.getColor(R.color.input_background));
				userInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
				userInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
				userInfoLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

				userNameInput = new EditText(context);
				String userNameHint = this.getResources().getString(
						R.string.bugreport_user_name_hint);
				userNameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						res.getDimensionPixelSize(R.dimen.user_name_text_size));
				userNameInput.setBackgroundColor(0);
				userNameInput.setBackgroundColor(res.getColor(R.color.input_background));
				userNameInput.setPadding(paddingLeft, 0, 0, 0);
				userNameInput.setText(userName);
				userNameInput.setHint(userNameHint);
				userNameInput.setHintTextColor(res.getColor(R.color.hint_text));
				userNameInput.setGravity(Gravity.CENTER_VERTICAL);
				FrameLayout.LayoutParams userNameLp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				userNameLp.gravity = Gravity.LEFT;
				userInfoLayout.addView(userNameInput, userNameLp);

				parent2.addView(userInfoLayout);

				addSeqLine(0);
				// In ISSUE mode the title bar's middle button is hidden.
				this.titleBar.middleButton.setVisibility(View.GONE);
			}
		}

		{
			this.photoScroll = new HorizontalScrollView(this.context);
			this.photoScroll
					.setBackgroundColor(res.getColor(R.color.photo_bar_background));
			this.photoScroll
					.setLayoutParams(new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

			// The photo strip scrolls sideways so thumbnails wider than the screen can still be
			// reached.
			this.photoScroll.setScrollContainer(true);
			this.photoScroll.setHorizontalScrollBarEnabled(false);

			FrameLayout parent = this.photoScroll;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					res.getDimensionPixelSize(R.dimen.photo_row_height));

			this.photoContainer = new LinearLayout(this.context);

			this.photoContainer.setGravity(Gravity.CENTER_VERTICAL);

			int paddingLeft = res.getDimensionPixelSize(R.dimen.photo_padding_left);
			int paddingTop = res.getDimensionPixelSize(R.dimen.photo_padding_top);
			int paddingRight = res.getDimensionPixelSize(R.dimen.photo_padding_right);
			int paddingBottom = res.getDimensionPixelSize(R.dimen.photo_padding_bottom);
			this.photoContainer.setPadding(paddingLeft, paddingTop,
					paddingRight, paddingBottom);
			this.photoContainer.setOrientation(LinearLayout.HORIZONTAL);
			this.photoContainer.setLayoutParams(layoutParams);

			int width = res.getDimensionPixelSize(R.dimen.add_photo_width);
			int height = res.getDimensionPixelSize(R.dimen.add_photo_height);
			LinearLayout.LayoutParams addPhotoParams = new LinearLayout.LayoutParams(
					width, height);

			this.addPhotoButton = new ImageView(this.context);

			// Id 3 is the value onClick switches on to open the image picker.
			this.addPhotoButton.setId(3);

			this.addPhotoButton.setLayoutParams(addPhotoParams);
			this.addPhotoButton.setOnClickListener(this);

			Drawable add_photo = res.getDrawable(R.drawable.add_photo);

			this.addPhotoButton.setImageDrawable(add_photo);
			this.photoContainer.addView(this.addPhotoButton);
			parent.addView(this.photoContainer, layoutParams);
			this.contentLayout.addView(parent, layoutParams);
			addSeqLine(1);
			// Runs after the add button is attached because it clears photoContainer and re-adds
			// the thumbnails and then the button.
			refreshScreenshots(screenshots);

			this.emptyLayout = new LinearLayout(this.context);
			this.emptyLayout
					.setVisibility(View.GONE);
			this.emptyLayout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams emptyLP = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			this.contentLayout.addView(this.emptyLayout, emptyLP);

		}

		// This divider and emptyLayout start hidden; nothing in this class makes them visible.
		this.topLine = addSeqLine(1);
		this.topLine.setVisibility(View.GONE);
		
		
		// The contact and second contact fields exist only in GC mode, so contactView and
		// qqEmailView are null otherwise; submitReport reads them only in GC mode.
		if (mode == BugMode.GC) {
			LinearLayout layout = this.contentLayout;
			LinearLayout editTextLayout = new LinearLayout(context);
			editTextLayout.setOrientation(LinearLayout.VERTICAL);			
			editTextLayout.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));			
			int marginLeft = res.getDimensionPixelSize(R.dimen.field_margin_left);
			int marginTop = res.getDimensionPixelSize(R.dimen.field_margin_top);
			int marginRight = res.getDimensionPixelSize(R.dimen.field_margin_right);
			int marginBottom = res.getDimensionPixelSize(R.dimen.field_margin_bottom);

			contactView = new LabeledEditField(context);
			contactView.setFieldMargins(marginLeft, marginTop * 2, marginRight, 0);
			contactView.setLabel(res.getText(R.string.bugreport_contact_label));
			AppConfig.init();
			if (AppConfig.getMode() == BugMode.ISSUE) {
				contactView.setInputHint(R.string.bugreport_contact_hint_issue);
			} else {
				AppConfig.init();
				if (AppConfig.getMode() == BugMode.GC) {
					contactView.setInputHint(R.string.bugreport_contact_hint);
				}

			}
			contactView.setInput(contactInfo);
			editTextLayout.addView(contactView);

			qqEmailView = new LabeledEditField(context);
			qqEmailView.setFieldMargins(marginLeft, marginTop, marginRight, marginBottom);
			qqEmailView.setLabel(res.getText(R.string.bugreport_qq_email_label));
			qqEmailView.setInputHint(R.string.bugreport_qq_email_hint);
			qqEmailView.setInput(qqEmail);
			editTextLayout.addView(qqEmailView);

			layout.addView(editTextLayout);
		}

		{
			// 提交按钮
			this.sendButton = new SubmitProgressView(this.context,
					res.getString(R.string.bugreport_submit));

			this.sendButton.loadingText = getResources().getString(
					R.string.bugreport_sending);
			// Id 0 is the case in onClick that starts a submit.
			this.sendButton.setId(0);
			this.sendButton.setOnClickListener(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.row_height));
			layoutParams.setMargins(res.getDimensionPixelSize(R.dimen.field_margin_left),
					res.getDimensionPixelSize(R.dimen.field_margin_top), res.getDimensionPixelSize(R.dimen.field_margin_right),
					res.getDimensionPixelSize(R.dimen.field_margin_bottom));
			this.contentLayout.addView(this.sendButton, layoutParams);
		}

		this.scrollView.addView(this.contentLayout);
		dialogLayout.addView(this.scrollView);

		// Created last; sendEvent posts to this handler, so events can only be sent once onCreate
		// has finished.
		handler = new FeedbackHandler(this, Looper.getMainLooper());

	}

	@Override
	protected void onStop() {
		// Saves the current draft so the next onCreate can restore it. The null checks cover the
		// views that are built only in some modes.
		String screenshotsInfo = "";
		prefsEditor =  prefs.edit();
		if (userNameInput != null) {
			prefsEditor.putString("userName", userNameInput.getText()
					.toString());
		}
		if (qqEmailView != null) {
			prefsEditor.putString("QQEmail", qqEmailView.getInput().toString());
		}
		if (contactView != null) {
			prefsEditor.putString("contactInfo", contactView.getInput()
					.toString());
		}
		prefsEditor.putString("bugInfo", bugEditor.getContent());

		StringBuilder screenShotStr = new StringBuilder();
		// Joins the paths with a comma and then drops the trailing comma; ["a", "b"] becomes
		// "a,b,", which is cut to "a,b". An empty list stores "".
		if (screenshots.size() > 0) {
			for (int i = 0; i < screenshots.size(); i++) {
				screenShotStr.append(screenshots.get(i)).append(",");
			}
			screenshotsInfo = screenShotStr.toString().substring(0,
					screenShotStr.toString().length() - 1);
		}

		prefsEditor.putBoolean("chooseBug", chooseBug);
		// commit writes synchronously, so the draft is on disk before the activity stops.
		prefsEditor.putString("screenInfos", screenshotsInfo).commit();

		super.onStop();
	}

	/**
	 * Posts a what=17 message whose bundle carries the event label under "key" and the count 1
	 * under "value" for FeedbackHandler to handle.
	 */
	void sendEvent(String label) {
		Message msg = new Message();
		msg.what = 17;
		Bundle data = new Bundle();
		data.putString("key", label);
		data.putInt("value", 1);
		msg.setData(data);
		this.handler.sendMessage(msg);
	}
	
	/**
	 * Keeps the two boxes mutually exclusive by driving both from chooseBug; it does nothing when
	 * the checkbox row was never built.
	 */
	final void updateCheckBoxes() {
		if (this.bugCheckBox != null) {
			if (this.chooseBug) {
				this.bugCheckBox.setChecked(true);
				this.screenCheckBox.setChecked(false);
			} else {
				this.bugCheckBox.setChecked(false);
				this.screenCheckBox.setChecked(true);
			}
		}
	}

	/**
	 * Rebuilds the photo strip from scratch. A null list leaves only the add button; otherwise
	 * thumbnails are created for at most maxPhotos paths.
	 */
	private void refreshScreenshots(List<String> shots) {
		if (shots == null) {
			this.photoContainer.removeAllViews();
			this.photoContainer.addView(this.addPhotoButton);
		} else {
			int len = shots.size();

			if (len >= BugsreportActivity.maxPhotos) {
				this.showAddButton = false;
			} else {
				this.showAddButton = true;
			}
			this.photoContainer.removeAllViews();

			Resources res = this.getResources();
			int width = res.getDimensionPixelSize(R.dimen.thumbnail_width);
			int height = res.getDimensionPixelSize(R.dimen.thumbnail_height);
			LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(
					width, height);
			thumbnailParams.rightMargin = res.getDimensionPixelSize(R.dimen.thumbnail_margin_right);

			// Paths whose files are missing are skipped, but the offset given to each thumbnail is
			// still its list index i, so a delete removes the right entry in screenshots.
			for (int i = 0; i < len && i <= BugsreportActivity.maxPhotos - 1; i++) {
				BitmapActionView thumbnail = new BitmapActionView(this.context, this);
				thumbnail.setLayoutParams(thumbnailParams);

				String path = shots.get(i);
				if (new File(path).exists()) {
					// Decoded at about the thumbnail's size, not the photo's, so several camera
					// photos fit in memory.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, options);
					// With inJustDecodeBounds only the size is read. The sample size is the
					// smaller of the width and height ratios, at least 1. For a 4000x3000 photo
					// and a 200x150 thumbnail, both ratios are 20, so the image is decoded at
					// 200x150. For 400x300 into 200x200, min(2, 1) gives 1.
					options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
					options.inJustDecodeBounds = false;
					Bitmap image = BitmapFactory.decodeFile(path, options);
					thumbnail.overlay = image;
					// If decoding returned null, getWidth throws; the exception is logged and
					// srcRect stays null.
					if (thumbnail.srcRect == null) {
						Rect r;
						try {
							r = new Rect(0, 0, image.getWidth(),
									image.getHeight());
							thumbnail.srcRect = r;
						} catch (Exception e) {
							ErrorLogger.log(e);
						}
					}
					thumbnail.invalidate();

					thumbnail.imagePath = path;

					thumbnail.setOffset(i);
					this.photoContainer.addView(thumbnail);
				}
			}

			// The add button comes after the thumbnails and only while the list is under the cap;
			// with 3 paths and a cap of 4 it is shown, with 4 it is not.
			if (len < BugsreportActivity.maxPhotos) {
				this.photoContainer.addView(this.addPhotoButton);
			}

			this.contentLayout.invalidate();
		}
	}

	/**
	 * Creates a full-width divider of seq_line_height, appends it to contentLayout and returns it
	 * so the caller can keep a reference.
	 */
	private SeqLineView addSeqLine(int role) {
		SeqLineView line = new SeqLineView(this.context, role);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.seq_line_height));
		line.setLayoutParams(layoutParams);
		this.contentLayout.addView(line, layoutParams);
		return line;
	}

	/**
	 * Confirming a thumbnail's action deletes its image file and then removes that entry by
	 * offset. The bounds check skips an offset that no longer matches the list, and the strip is
	 * rebuilt so the remaining thumbnails get fresh offsets.
	 */
	@Override
	public final void onActionConfirmed(ActionView view) {
		if (view instanceof BitmapActionView) {
			sendEvent("CLICK_DEL_PHOTO");
			int offset = view.getOffset();
			String path = view.imagePath;
			try {
				File f = new File(path);
				if (f.exists()) {
					f.delete();
				}
			} catch (Exception e) {
				Log.e("BugsreportActivity", e.toString());
			}
			if (offset < this.screenshots.size() && offset >= 0) {
				this.screenshots.remove(offset);
				if (this.contentLayout != null)
					this.refreshScreenshots(this.screenshots);
			}
		}
	}


	/**
	 * Dismissing a thumbnail's action opens SGActivity on that image for drawing; the result comes
	 * back to onActivityResult as DOODLE_PHOTO. A failure to start it is ignored.
	 */
	@Override
	public final void onActionDismissed(ActionView view) {
		try {
			sendEvent("CLICK_DOODLE_PHOTO");
			Intent intent = new Intent(this,SGActivity.class);
			String imgPath = view.imagePath;
			intent.putExtra("imgpath", imgPath);
			startActivityForResult(intent, DOODLE_PHOTO);
		} catch (Exception localException) {
			// ignore
		}
	}

	@Override
	public void onClick(View view) {
		// The cases match the ids given in onCreate: 0 for the send button and 3 for the add-photo
		// button.
		switch (view.getId()) {
		case 0:
			sendEvent("CLICK_SEND");
			if (!sending) {
				AppConfig.init();
				// A user name is read only in ISSUE mode, the one mode where userNameInput exists;
				// other modes submit with an empty name.
				if (AppConfig.getMode() == BugMode.ISSUE
						&& this.userNameInput.getEditableText() != null) {
					String userName = this.userNameInput.getEditableText()
							.toString();
					submitReport(bugEditor.getContent(), userName);
				} else {
					submitReport(bugEditor.getContent(),"");
				}
			}
			break;
		case 3:
			sendEvent("CLICK_ADD_PHOTO");
			// The picker opens only when ScreenshotUtil.checkNetwork() returns true.
			if (ScreenshotUtil.checkNetwork()) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				try {
					String selectPicText = context
							.getResources().getString(
									R.string.bugreport_select_picture);
					Intent wrapperIntent = Intent.createChooser(
							photoPickerIntent, selectPicText);

					startActivityForResult(wrapperIntent, PICK_PHOTO);
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
			break;
		}
	}

	/**
	 * Request codes for the image picker and the doodle editor; onActivityResult uses them to tell
	 * the two results apart.
	 */
	private static final int PICK_PHOTO = 23;
	private static final int DOODLE_PHOTO = 24;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理Uri
		switch (requestCode) {
		case PICK_PHOTO:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String path = uri.getPath();
					// Paths containing "/media" are resolved to a file path through
					// UriUtils.getPath; other URIs use their path as it is.
					if (path != null && path.contains("/media"))
						path = UriUtils.getPath(uri);

					if (path == null || "".equals(path.trim())) {
						break;
					} else {
						Bitmap bitmap = null;
						try {
							// The picked image is decoded at full size; running out of memory
							// shows a toast and adds nothing.
							bitmap = BitmapFactory.decodeFile(path);
						} catch (OutOfMemoryError outOfMemory) {
							Toast.makeText(
									context,
									context.getResources()
											.getString(R.string.bugreport_out_of_memory),
									Toast.LENGTH_SHORT).show();
							break;
						} catch (Exception e) {
							break;
						}

						if (bitmap != null) {
							// A copy is saved under a timestamp name and the copy's path is
							// stored, so deleting the thumbnail later removes the copy and not the
							// user's original.
							String save = ScreenshotUtil
									.saveScreenshot(
											bitmap,
											ScreenshotUtil
											.getTimestamp());
							boolean added;
							if (save != null && !"".equals(save)) {
								// Past the cap the saved copy is simply not added, and no "added"
								// toast is shown.
								if (this.screenshots.size() >= BugsreportActivity.maxPhotos) {
									added = false;
								} else {
									this.screenshots.add(save);
									added = true;
								}
							} else {
								added = false;
							}
							if (added) {
								Toast.makeText(
										context,
										context.getResources()
												.getString(
														R.string.bugreport_photo_added),
														Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.bugreport_decode_failed),
											Toast.LENGTH_SHORT).show();
						}
						// The strip is rebuilt whether or not the image was added, once the views
						// exist.
						if (this.scrollView != null)
							this.refreshScreenshots(this.screenshots);
					}
				} else {
					Toast.makeText(context,
							context.getResources().getString(R.string.bugreport_no_image),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case DOODLE_PHOTO:
			// The doodle editor is expected to write back to the same path, so a refresh is enough
			// to show the edited image.
			if (resultCode == RESULT_OK) {
				if (data.getBooleanExtra("doodleScreenshot", false)) {
					this.refreshScreenshots(this.screenshots);
				}
			} else if (resultCode == 2) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.bugreport_doodle_failed),
								Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Builds the upload parameters and submits them unless the description is blank. In ISSUE
	 * mode, if the user name is empty, the user must first confirm in a dialog. For example, "   "
	 * trims to "" and only shows the empty-input toast.
	 */
	private void submitReport(String description, String username) {
		description = description.trim();
		Bundle params = new Bundle();

		String reportType = "0";

		// Only ISSUE mode has the checkbox, so every other mode always sends report_type "0".
		if (this.screenCheckBox != null && this.screenCheckBox.isChecked()) {
			reportType = "1";
		}

		params.putString("report_type", reportType);

		if (mode == BugMode.GC) {
			// GC params
			String tel = contactView.getInput();
			String weixinqq = qqEmailView.getInput();
			params.putString("weixinqq", weixinqq);
			params.putString("tel", tel);
		}

		if (TextUtils.isEmpty(description)) {
			Toast.makeText(context,
					context.getString(R.string.bugreport_input_null),
					Toast.LENGTH_SHORT).show();
		} else if (this.context != null) {
			// The confirm listener receives the description, name and params so it can submit the
			// report unchanged if the user agrees.
			if (mode == BugMode.ISSUE && TextUtils.isEmpty(username)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(context.getString(R.string.bugreport_attention));
				builder.setMessage(context
						.getString(R.string.bugreport_no_username));
				builder.setPositiveButton(
						context.getString(R.string.bugreport_send),
						new OnSendConfirmListener(this, description, username,
								params));
				builder.setNegativeButton(
						context.getString(R.string.bugreport_cancel),
						new OnSendCancelListener(this));
				builder.show();
			} else {
				// The button is locked before the upload starts; enableSend reverses this.
				this.disableSend();

				Log.e("BugsreportActivity", "=====================");		
				Log.e("BugsreportActivity", description);			
				Log.e("BugsreportActivity", username);		
				Log.e("BugsreportActivity", params.toString());	
				this.reporter.submit(description, username, params);
				
			}
		}
	}

	/**
	 * Switches the button to its sending text and background and stops it from taking clicks.
	 */
	public final void disableSend() {
		this.sendButton.setButtonText(context
				.getString(R.string.bugreport_sending));
		this.sendButton.setClickable(false);

		this.sendButton.setBackgroundResource(R.drawable.woodpecker_sending_selector);
	}

	/**
	 * Restores the submit text, background and clickability; the null check lets it run even if
	 * the button was never built.
	 */
	public final void enableSend() {
		if (this.sendButton != null) {
			this.sendButton.reset();
			this.sendButton.setButtonText(context
					.getString(R.string.bugreport_submit));
			this.sendButton.setClickable(true);

			this.sendButton.setBackgroundResource(R.drawable.woodpecker_normal_selector);
		}
	}

	@Override
	public final List<FormField> getFormParams() {
		return new ArrayList<FormField>();
	}

	@Override
	public final List<String> getFilePaths() {
		// Screenshots come first in list order, followed by each custom name prefixed with
		// customDir. Each call returns a new list.
		List<String> files = new ArrayList<String>();
		int len = this.screenshots.size();
		for (int i = 0; i < len; i++) {
			files.add(this.screenshots.get(i));
		}
		for (String fileName : this.customScreenshots) {
			files.add(customDir + fileName);
		}
		return files;
	}

	@Override
	public final List<String> getLogPaths() {
		return new ArrayList<String>();
	}
	
	@Override
	public final Handler getHandler() {
		return handler;
	}

	/**
	 * The handler trace log, and only when the network type is "WIFI" and the file exists.
	 */
	@Override
	public final List<String> getTraceLogPaths() {
		List<String> files = new ArrayList<String>();

		// Compared as a string, so only the exact value "WIFI" counts.
		boolean isWifi = NetworkUtils.getType().equals("WIFI");
		boolean logExists = new File(handlerTraceLogPath).exists();

		if (isWifi && logExists) {
			files.add(handlerTraceLogPath);
		}

		return files;
	}

	/**
	 * Returns a new list holding only the attached screenshot paths.
	 */
	@Override
	public final List<String> getDumpPaths() {
		List<String> files = new ArrayList<String>();

		int len = this.screenshots.size();
		for (int i = 0; i < len; i++) {
			files.add(this.screenshots.get(i));
		}
		return files;
	}

	/**
	 * Returns the custom entries as full paths under customDir.
	 */
	@Override
	public final List<String> getCrashPaths() {
		List<String> files = new ArrayList<String>();

		for (String fileName : this.customScreenshots) {
			files.add(customDir + fileName);
		}
		return files;
	}

	/**
	 * Clears the description and sets the type back to bug. The checkboxes are refreshed only in
	 * ISSUE mode, the only mode that has them.
	 */
	public final void resetForm() {
		if (this.bugEditor != null)
			this.bugEditor.setContent("");
		if (this.sendButton != null) {
			this.sendButton.reset();
		}
		this.chooseBug = true;
		if (mode == BugMode.ISSUE) {
			this.updateCheckBoxes();
		}
	}

	/**
	 * Saves the floating-view visibility through AppConfig and logs which way it was switched.
	 */
	@Override
	public final void onToggled(boolean on) {
		if (on) {
			AppConfig.init().setFloatingVisible(true);
			sendEvent("CLICK_WOODPECKER_SHOW");
		} else {
			AppConfig.init().setFloatingVisible(false);
			sendEvent("CLICK_WOODPECKER_HIDE");
		}

	}

	/**
	 * Id 1 logs the event and closes the screen; id 2 opens the visibility toggle dialog. The
	 * dialog is built on first use and reused afterwards with its listener and position set again.
	 */
	@Override
	public final void onButtonClick(int buttonId) {
		if (buttonId == 1) {
			sendEvent("CLICK_BACK");
			this.finish();
		} else if (buttonId != 3 && buttonId == 2) {
			if (this.toggleDialog == null) {
				AppConfig.init();
				boolean visible = AppConfig.isFloatingVisible();
				this.toggleDialog = new ToggleDialog(context, visible);
				this.toggleDialog.label.setText(this.context.getResources().getString(
										R.string.dialog_title));

				this.toggleDialog.checkedIconRes = R.drawable.woodpecker_on;
				this.toggleDialog.uncheckedIconRes = R.drawable.woodpecker_off;
				this.toggleDialog.icon.setImageDrawable(this.toggleDialog.context
						.getResources().getDrawable(
								this.toggleDialog.getIconResId()));
			}

			// The toggle dialog sits right-aligned under the title bar. Its width is measured ahead of
			// display so x becomes the screen width minus the dialog width. For example, 1080 - 600
			// = 480.
			int titleHeight = this.titleBar.getMeasuredHeight();
			// The display width is the starting x; the dialog's measured width is subtracted
			// below.
			int toggleX = getWindow().getWindowManager().getDefaultDisplay()
					.getWidth();
			int expandedWidth = this.toggleDialog.context.getResources()
					.getDimensionPixelOffset(
							R.dimen.toggle_dialog_width);

			this.toggleDialog.container.setLayoutParams(new FrameLayout.LayoutParams(
					expandedWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			int maxHeight = this.toggleDialog.getWindow().getWindowManager()
					.getDefaultDisplay().getHeight();
			// Measured with the exact configured width and at most the screen height, so the
			// measured width is available before the dialog is shown.
			this.toggleDialog.container.measure(View.MeasureSpec.makeMeasureSpec(
					expandedWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(maxHeight,
							View.MeasureSpec.AT_MOST));
			int width = this.toggleDialog.container.getMeasuredWidth();
			toggleX -= width;
			// 设置位置
			WindowManager.LayoutParams layoutParams = this.toggleDialog.getWindow()
					.getAttributes();
			layoutParams.x = toggleX;
			// y is the title bar's measured height, so the dialog opens just below the bar.
			layoutParams.y = titleHeight;
			// With LEFT|TOP gravity, x and y count from the screen's top-left corner.
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

			this.toggleDialog.onToggleListener = this;
			this.toggleDialog.show();
		}
	}
}
