/*
 * Runs a soft keyboard as an Android input method service. onCreateInputView inflates one of seven
 * themed layouts and builds the letter keyboard. onStartInputView rebuilds that view when input
 * starts (unless isPopup is set) and picks a keypad from the field's input type. onKey turns each
 * key code into committed text, a layout swap, an editor-pad cursor command or a panel toggle.
 * Shift state lives in several flags (isCaps, isCapsOnOffFlg, isNewCapital, isShiftOnOffbtn),
 * which the Select* methods and CapsOn read together with the static layoutMode and CurrentLang to
 * choose the XML keyboard to build. Typed words are matched on a background task against the
 * shared SuggestionWords list, which DictionaryLoad fills from a bundled word list, contact names
 * and the user dictionary.
 */
package com.torvarel.urduphotokeyboard;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torvarel.urduphotokeyboard.urdu_adapter.HorizontalListAdapter;
import com.torvarel.urduphotokeyboard.urdu_adapter.Urdu_EmojiAdapter;
import com.torvarel.urduphotokeyboard.urdu_adapter.Urdu_TemplatesDataAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves as the key listener for both keyboard views and as the shake listener. Its state is kept
 * in instance fields, a few statics here, and statics in Urdu_AllUtilsValue that other screens
 * also change.
 */
@SuppressLint("NewApi")
public class InputMethodIME extends InputMethodService 
implements KeyboardView.OnKeyboardActionListener,HandShakeListener
{

	private static final String TAG = "InputMethodServiceSimpleIME";
	/**
	 * The keyboard built most recently. Every layout switch replaces it, and the icon loops work
	 * on this field. A builder that does not call kv.setKeyboard itself, such as SelectQuerty,
	 * leaves that step to its caller.
	 */
	private MyKeypadDataView keyboard;
	/**
	 * Main letter keyboard view. The editor pad is shown in kv1 instead, and onKey hides kv for
	 * the editor-pad codes so that kv1 stays on top.
	 */
	private Urdu_MyKeyboardControlView kv;
	private EditorViewKeyboard kv1;
	View mainView;
	LinearLayout keyboardly;
	/**
	 * rl receives the custom background image. r2 hosts the emoji grid that onKey and the emoji
	 * loaders add and remove.
	 */
	private RelativeLayout rl,r2;
	private RelativeLayout optionMenus;
	RelativeLayout Text_options_pad;
	private RelativeLayout templateLayout;

	AdRequest adRequest;

	/**
	 * Private to this class. It is created for each new view and cleared only after the editor-pad
	 * cursor commands.
	 */
	private HashMap mMiniKeyboardCache;
	/**
	 * Set from isFullscreenMode only for fields that request auto-complete.
	 */
	private boolean mCompletionOn;
	private CompletionInfo[] mCompletions;
	private AudioManager mAudioManager;
	private SetVibrateCompact mVibrator;
	/**
	 * Static handle set by the constructor. onTemplateItemClick writes to the editor through it,
	 * and being public it gives other classes a reference to the running service.
	 */
	public static InputMethodService ims;

	SharedPreferences prefs;
	SharedPreferences.Editor edit;

	/**
	 * Turned off for number, date, phone, password, email, URI, filter, no-suggestion and
	 * auto-complete fields. initilizeHeight sets it back to true, and onCreateInputView calls
	 * initilizeHeight first, so each rebuilt view starts with suggestions allowed.
	 */
	public boolean tmpShowSuggestion=true;

	/**
	 * True while editor-pad selection mode holds shift. Home and End then extend the selection
	 * instead of moving the cursor.
	 */
	boolean Toggle_selection=false;
	boolean isPopupOpen;
	/**
	 * True while a panel (emoji, option menu or editor pad) covers the keyboard. OnClickTheme
	 * reads it to decide between closing the panel and opening the menu.
	 */
	boolean setClick=false;

	Urdu_EmojiAdapter adapter = null;
	// Hint View ID's
	ListView SelectedLanglist;
	HorizontalListView hlist;
	ListView listview;
	ImageButton ibtnDelete;
	View view_addText=null;

	/**
	 * Shifted layouts for layoutMode 1, indexed by CurrentLang. SelectQuertyShiftOn reads this
	 * table.
	 */
	int[] caps3key ={R.xml.caps_urdu_default_querty3key6,
			R.xml.caps_eng_default_querty3key0,R.xml.caps_eng_default_querty3key1,
			R.xml.caps_eng_default_querty3key2,
	};


	/**
	 * Caps-lock layouts for layoutMode 1, indexed by CurrentLang. CapsOn reads this table.
	 */
	int[] capsOn3key ={R.xml.capson_urdu_default_querty3key6,
			R.xml.capson_eng_default_querty3key0,R.xml.capson_eng_default_querty3key1,
			R.xml.capson_eng_default_querty3key2,
	};

	/**
	 * Caps-lock layouts for layoutMode 0. CapsOn reads this table.
	 */
	int[] capsOnquerty = { R.xml.capson_urdu_default_querty6,
			R.xml.capson_eng_default_querty0,R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2,
	};
	/**
	 * Shifted layouts for layoutMode 2, used by SelectQuertyShiftOn. capslayout4 and capslayout5
	 * below serve modes 3 and 4.
	 */
	int[] capslayout3 = { R.xml.caps_urdu_default_querty6,
			R.xml.caps_eng_gap_default_querty,R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
	};
	int[] capslayout4 = { R.xml.caps_urdu_default_querty6,
			R.xml.caps_eng_right_default_querty,R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
	};
	int[] capslayout5 = { R.xml.caps_urdu_default_querty6,
			R.xml.caps_eng_left_default_querty,R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
	};


	/**
	 * Caps-lock layouts for layoutMode 2, used by CapsOn. capsonlayout4 and capsonlayout5 serve
	 * modes 3 and 4.
	 */
	int[] capsonlayout3 = { R.xml.capson_urdu_default_querty6,
			R.xml.capson_eng_gap_default_querty,R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2,
	};
	int[] capsonlayout4 = { R.xml.capson_urdu_default_querty6,
			R.xml.capson_eng_right_default_querty,R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2,
	};
	int[] capsonlayout5 = { R.xml.capson_urdu_default_querty6,
			R.xml.capson_eng_left_default_querty,R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2,
	};



	/**
	 * Shifted layouts for layoutMode 0, used by SelectQuertyShiftOn.
	 */
	int[] capsquerty = { R.xml.caps_urdu_default_querty6,
			R.xml.caps_eng_default_querty0,R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
	};


	/**
	 * Unshifted layouts for layoutMode 1, indexed by CurrentLang. They are used by SelectQuerty,
	 * SelectQuertyShiftOff and the -2830/-2831 rebuild.
	 */
	int[] default3keyquerty = { R.xml.urdu_default_querty3key6,
			R.xml.eng_default_querty3key0,R.xml.eng_default_querty3key1,
			R.xml.eng_default_querty3key2,
	};

	/**
	 * Unshifted layouts for layoutMode 0. This is the default letter keyboard that SelectQuerty
	 * builds.
	 */
	int[] defaultquerty = { R.xml.urdu_default_querty6,
			R.xml.eng_default_querty0,R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
	};

	/**
	 * Per-theme icon table. onCreateInputView indexes it by the saved theme number (0 to 6) and
	 * tints the result with the theme text colour; shiftOffKeys, shiftOnKeys and spaceKeys below
	 * work the same way.
	 */
	private int[] deleteKeys = { R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back
			,R.drawable.btn_back, R.drawable.btn_back, R.drawable.btn_back
	};

	/**
	 * Set by a swipe: while set, delete removes suggestedWord plus one character. The next key
	 * pressed clears it.
	 */
	boolean isSwiped;
	CharSequence suggestedWord;

	boolean editorisOpen=false;
	GridView emojiGrid = null;

	// One entry per theme, indexed by theme number.
	private int[] enterKeys = { R.drawable.btn_enter, R.drawable.btn_enter, R.drawable.btn_enter, R.drawable.btn_enter
			,R.drawable.btn_enter, R.drawable.btn_enter, R.drawable.btn_enter
	};

	public ArrayList<String> errmsg1=null;
	ArrayList<ImageButton> ibtnArrayList=new ArrayList<ImageButton>() ;

	ArrayList<String> iconArrayList=new ArrayList<String>() ;
	boolean isCapital=false;
	/**
	 * Decides whether onKey commits letters in upper case. CapsOn clears it, so callers that want
	 * upper case set it true afterwards.
	 */
	private boolean isCaps = false; // Shift Off
	/**
	 * False while a one-shot shift is pending: the next capital letter sets it true and posts the
	 * release of shift. Caps lock and any lower-case letter a to z also set it true.
	 */
	boolean isCapsOnOffFlg=false;
	boolean isSymbolLayout=false;
	EditText searchData;

	boolean isEditorisOpen=false;
	private boolean isEmailAddress=false;
	boolean isEmailbox=false;


	boolean isEmojiClick=false;
	/**
	 * True while caps lock is on. It blocks the auto-shift checks after Enter, delete and layout
	 * rebuilds, and -2830/-2831 restore caps lock from it.
	 */
	boolean isNewCapital=false;
	/**
	 * When auto-caps (Urdu_AllUtilsValue.isCapsOn) is off, the shift key alternates between caps
	 * lock and off, and this flag records which state comes next.
	 */
	boolean isShiftOnOffbtn=false;
	boolean isVoiceBtnShow=false;
	/**
	 * Set by the first delete after typing, when shakeWord takes a copy of all text before the
	 * cursor. onShake then restores that copy instead of a single word.
	 */
	boolean isWordsComesFromDelete=false;
	/**
	 * Pixel height passed to every MyKeypadDataView built here. initilizeHeight sets it.
	 */
	int keybpardHeight=0;
	/**
	 * 40 dp converted to pixels. It is subtracted from kv's height to size the emoji grids under
	 * the emoji header.
	 */
	int headerHeight;
	private VoiceRecognitionTrigger mVoiceRecognitionTrigger;

	/**
	 * Unshifted layouts for layoutMode 2, indexed by CurrentLang. layout4simple and layout5simple
	 * serve modes 3 and 4.
	 */
	int[] layout3simple =
		{    R.xml.urdu_default_querty6,  
			R.xml.eng_gap_default_querty,R.xml.eng_default_querty1,
			R.xml.eng_default_querty2 };

	int[] layout4simple = 
		{    R.xml.urdu_default_querty6, 
			R.xml.eng_right_default_querty,R.xml.eng_default_querty1,
			R.xml.eng_default_querty2};

	int[] layout5simple = 
		{    R.xml.urdu_default_querty6,  
			R.xml.eng_left_default_querty,R.xml.eng_default_querty1,
			R.xml.eng_default_querty2 };


	ListView lvTemplate;
	Urdu_TemplatesDataAdapter templateAdapter;
	LinearLayout headertext;
	LinearLayout hindLayout,langClick,mainMenu;
	/**
	 * A negative value (the initial -1) makes vibrate use haptic feedback on kv. Zero or more
	 * makes it use mVibrator for that many milliseconds.
	 */
	private long mKeypressVibrationDuration = -1;
	boolean isTemplateOpen;
	ImageLoader imageLoader;
	Drawable spacetmp, shiftOffDrawable, spaceDrawable;
	Drawable shiftOnDrawable,enterDrawable,deleteDrawable,deletetmp,arrowdown,arrowup,arrowleft,arrowright;
	Drawable emojiDrawable, tempateDrawable,searchDrawable,menuDrawable,closeDrawable;
	ArrayList<Integer> listinputs=new ArrayList<Integer>() ;

	/**
	 * Pressed backgrounds for the five emoji tabs, indexed by each tab's tag. selector holds the
	 * unpressed ones, and setTabBg uses both tables.
	 */
	private int[] resid = { R.drawable.emoji_presedtheme0,R.drawable.urflower_presed0,R.drawable.bell_presed0
			, R.drawable.car_presed0, R.drawable.ursign_presed0 };
	ArrayList<String> result=null;
	int selectedTheme=0;

	private int[] selector = { R.drawable.emoji_unpresedtheme0, R.drawable.urflower_unpresed0,R.drawable.bell_unpresed0
			, R.drawable.car_unpresed0, R.drawable.ursign_unpresed0 };


	private int[] shiftOffKeys = { R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off
			, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off
	};

	private int[] shiftOnKeys = { R.drawable.btn_shift_on, R.drawable.btn_shift_on,R.drawable.btn_shift_on
			,R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on,R.drawable.btn_shift_on 
	};

	int shiftonoff = 0; 
	int small=0;

	private int[] spaceKeys = { R.drawable.btn_space, R.drawable.btn_space,R.drawable.btn_space
			,R.drawable.btn_space, R.drawable.btn_space, R.drawable.btn_space,R.drawable.btn_space
	};

	LinearLayout tmplayout = null;
	ArrayList<String> unicodeArrayList=new ArrayList<String>();

	/**
	 * The word before the cursor as last gathered by showhintnewkeyboard. The suggestion task
	 * reads it, and a suggestion click deletes that many characters.
	 */
	String word="";
	ArrayList<String> wordArrayList=new ArrayList<String>();


	/**
	 * Publishes this instance in ims as soon as the framework constructs the service, before
	 * onCreate runs.
	 */
	public InputMethodIME() 
	{
		super();   
		ims=this; 
	}

	/**
	 * Main initialization of the input method component.
	 */
	@Override public void onCreate() {
		super.onCreate();
		Log.i(TAG, "#onCreate");

		// Voice-IME status changes re-run updateVoiceImeStatus, so isVoiceBtnShow tracks them. The
		// ad request built below is reused each time the option menu opens.
		mVoiceRecognitionTrigger = new VoiceRecognitionTrigger(this);
		mVoiceRecognitionTrigger.register(new VoiceRecognitionTrigger.Listener() {
			@Override public void onVoiceImeEnabledStatusChange() {
				updateVoiceImeStatus();
			}
		});
		adRequest = new AdRequest.Builder().build();
	}

	/**
	 * Updates internal flags regarding to the status of Voice IME.
	 */
	private void updateVoiceImeStatus() {
		// The voice button follows whether the voice IME is installed. The input-type checks in
		// onStartInputView may still turn it off for the current field afterwards.
		if (mVoiceRecognitionTrigger.isInstalled()) {
			isVoiceBtnShow=true;
			mVoiceRecognitionTrigger.isEnabled();
		} else {
			isVoiceBtnShow=false;
		}
	}

	/**
	 * Fixed language tag passed to startVoiceRecognition from the option menu.
	 */
	private String getImeLanguage() {
		return "en-US";
	}

	/**
	 * Static template state shared by every rebuilt view. isTempPreviceDontShow is false only
	 * while the template panel is open, and playKeyClick shows key previews only when it is true.
	 */
	static boolean isTempPreviceDontShow=true;
	/**
	 * Set after a template is saved, so the next character key starts templateString afresh.
	 */
	static boolean isTemplateAdded=false;
	/**
	 * Text typed while the template panel is open. It filters templateAdapter, character keys
	 * extend it and the delete keys trim it.
	 */
	static String templateString="";

	static ArrayList<String> tempTemplateList=null;
	static FrameLayout flTemplate;



	@Override public View onCreateInputView() 
	{
		// Every per-view flag is reset here, because onStartInputView calls this method again for
		// each new input and the previous view's state must not leak into it.
		tempTemplateList=null;
		tempTemplateList=new ArrayList<String>();
		isTempPreviceDontShow=true;
		editorisOpen = false;
		isTemplateAdded=false;
		isEmailAddress=false;
		isEmailbox=false;


		// Must run before any MyKeypadDataView is built, since SelectQuerty below passes
		// keybpardHeight. It also resets tmpShowSuggestion to true.
		initilizeHeight();
		isEditorisOpen = false;
		isPopupOpen=false;
		isEmojiClick = false;
		isWordsComesFromDelete =false;
		shakeventflg=false;
		shakeWord="";
		Urdu_AllUtilsValue.wordExist = true;
		setClick=false;
		templateString="";


		// Preferences are fetched once and reused by later rebuilds.
		if (prefs==null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			edit = prefs.edit();
		}
		// The dictionary loads in the background only while SuggestionWords is empty, so the first
		// suggestions may come from a partly filled list.
		if (Urdu_AllUtilsValue.SuggestionWords.size()<=0) {
			loadDictionary();
		}
			
		Urdu_AllUtilsValue.setStaticVariables(getApplicationContext());
		// Builds the letter layout into keyboard for the current layoutMode and CurrentLang. It is
		// set on kv further down, once the view exists.
		SelectQuerty();

		// The theme number picks the layout resource in the switch below and indexes each
		// per-theme drawable table; it is copied into selectedTheme for the hint adapters and
		// top-bar icons.
		int themeNo = prefs.getInt("theme_no", 0);
		//		for hint
		selectedTheme=themeNo;
		Urdu_AllUtilsValue.selectedThemeNo=themeNo;


		deletetmp = getResources().getDrawable(R.drawable.edit_btn_back);
		spacetmp = getResources().getDrawable(R.drawable.edit_btn_space);

		shiftOffDrawable = getResources().getDrawable(shiftOffKeys[themeNo]);
		arrowup = getResources().getDrawable(R.drawable.urarrow_up);
		arrowdown = getResources().getDrawable(R.drawable.urarrow_down);
		arrowleft = getResources().getDrawable(R.drawable.urarrow_back);
		arrowright = getResources().getDrawable(R.drawable.urarrow_next);

		shiftOnDrawable = getResources().getDrawable(shiftOnKeys[themeNo]);
		spaceDrawable = getResources().getDrawable(spaceKeys[themeNo]);
		enterDrawable = getResources().getDrawable(enterKeys[themeNo]);
		deleteDrawable = getResources().getDrawable(deleteKeys[themeNo]);
		//		for top menu

		emojiDrawable = getResources().getDrawable(R.drawable.emojipressxml);
		tempateDrawable = getResources().getDrawable(R.drawable.btntemplatepressxml);
		searchDrawable = getResources().getDrawable(R.drawable.ursearchpressxml);
		menuDrawable = getResources().getDrawable(R.drawable.urthemepressxml);
		closeDrawable = getResources().getDrawable(R.drawable.closepressxml);




		// SRC_IN paints each functional key icon in the theme's text colour while keeping the
		// icon's own alpha, so the shape stays and only the colour changes.
		shiftOnDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[themeNo]), PorterDuff.Mode.SRC_IN));
		shiftOffDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[themeNo]), PorterDuff.Mode.SRC_IN));
		spaceDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[themeNo]), PorterDuff.Mode.SRC_IN));
		enterDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[themeNo]), PorterDuff.Mode.SRC_IN));
		deleteDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[themeNo]), PorterDuff.Mode.SRC_IN));

		mMiniKeyboardCache = new HashMap();
		Toggle_selection=false;
		Urdu_AllUtilsValue.setLangAdapter(this);
		isSymbolLayout=false;

		// The seven theme cases differ only in the layout inflated. Each looks up the same view
		// ids, so the fields point into whichever layout was chosen, and initArrayList and
		// allkeyboardclickEvent wire its buttons.
		switch (themeNo) {
		case 0:
			isCaps=false;
			mainView = getLayoutInflater().inflate(R.layout.urdu_keyboard_view, null);

			headertext = (LinearLayout) mainView.findViewById(R.id.urd_rl_headertext);
			rl = (RelativeLayout)mainView.findViewById(R.id.urd_contents);
			r2 = (RelativeLayout)mainView.findViewById(R.id.urd_contents1);
			kv = (Urdu_MyKeyboardControlView) mainView.findViewById(R.id.urd_keyboard);
			keyboardly=(LinearLayout)mainView.findViewById(R.id.urd_keyboardly);

			initArrayList(mainView);

			allkeyboardclickEvent(0);
			break;
		case 1:
			isCaps=false;
			mainView = getLayoutInflater().inflate(R.layout.urdu_keyboard1_view, null);

			headertext = (LinearLayout) mainView.findViewById(R.id.urd_rl_headertext);
			rl = (RelativeLayout)mainView.findViewById(R.id.urd_contents);
			r2 = (RelativeLayout)mainView.findViewById(R.id.urd_contents1);
			kv = (Urdu_MyKeyboardControlView) mainView.findViewById(R.id.urd_keyboard);
			keyboardly=(LinearLayout)mainView.findViewById(R.id.urd_keyboardly);


			initArrayList(mainView);
			allkeyboardclickEvent(1);
			break;
		case 2:
			isCaps=false;
			mainView = getLayoutInflater().inflate(R.layout.urdu_keyboard2_view, null);

			headertext = (LinearLayout) mainView.findViewById(R.id.urd_rl_headertext);
			rl = (RelativeLayout)mainView.findViewById(R.id.urd_contents);
			r2 = (RelativeLayout)mainView.findViewById(R.id.urd_contents1);
			keyboardly=(LinearLayout)mainView.findViewById(R.id.urd_keyboardly);

			kv = (Urdu_MyKeyboardControlView) mainView.findViewById(R.id.urd_keyboard);
			initArrayList(mainView);
			allkeyboardclickEvent(2);
			break;
		case 3:
			isCaps=false;
			mainView = getLayoutInflater().inflate(R.layout.urdu_keyboard3_view, null);

			headertext = (LinearLayout) mainView.findViewById(R.id.urd_rl_headertext);
			rl = (RelativeLayout)mainView.findViewById(R.id.urd_contents);
			r2 = (RelativeLayout)mainView.findViewById(R.id.urd_contents1);
			keyboardly=(LinearLayout)mainView.findViewById(R.id.urd_keyboardly);
			kv = (Urdu_MyKeyboardControlView) mainView.findViewById(R.id.urd_keyboard);
			initArrayList(mainView);
			allkeyboardclickEvent(3);
			break;
		case 4:
			isCaps=false;
			mainView = getLayoutInflater().inflate(R.layout.urdu_keyboard4_view, null);

			headertext = (LinearLayout) mainView.findViewById(R.id.urd_rl_headertext);
			rl = (RelativeLayout)mainView.findViewById(R.id.urd_contents);
			r2 = (RelativeLayout)mainView.findViewById(R.id.urd_contents1);
			keyboardly=(LinearLayout)mainView.findViewById(R.id.urd_keyboardly);
			kv = (Urdu_MyKeyboardControlView) mainView.findViewById(R.id.urd_keyboard);
			initArrayList(mainView);
			allkeyboardclickEvent(4);
			break;
		case 5:
			isCaps=false;
			mainView = getLayoutInflater().inflate(R.layout.urdu_keyboard5_view, null);

			headertext = (LinearLayout) mainView.findViewById(R.id.urd_rl_headertext);
			rl = (RelativeLayout)mainView.findViewById(R.id.urd_contents);
			r2 = (RelativeLayout)mainView.findViewById(R.id.urd_contents1);
			keyboardly=(LinearLayout)mainView.findViewById(R.id.urd_keyboardly);
			kv = (Urdu_MyKeyboardControlView) mainView.findViewById(R.id.urd_keyboard);
			initArrayList(mainView);
			allkeyboardclickEvent(5);
			break;

		case 6:
			isCaps=false;
			mainView = getLayoutInflater().inflate(R.layout.urdu_keyboard6_view, null);
			headertext = (LinearLayout) mainView.findViewById(R.id.urd_rl_headertext);
			rl = (RelativeLayout)mainView.findViewById(R.id.urd_contents);
			r2 = (RelativeLayout)mainView.findViewById(R.id.urd_contents1);
			keyboardly=(LinearLayout)mainView.findViewById(R.id.urd_keyboardly);
			kv = (Urdu_MyKeyboardControlView) mainView.findViewById(R.id.urd_keyboard);
			initArrayList(mainView);
			allkeyboardclickEvent(6);
			break;

		default:
			break;
		}

		//		for keyboard Background
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// A user-chosen image saved in the app's files becomes the keyboard background, with
			// separate portrait and landscape files. When the file is absent, decodeFile returns
			// null and the layout's own background stays.
			Bitmap	bmp = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image.png");
			if (bmp!=null) {
				rl.setBackgroundDrawable(new BitmapDrawable(bmp));
			}
		}
		else{
			Bitmap	bmp = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image_land.png");
			if (bmp!=null) {
				rl.setBackgroundDrawable(new BitmapDrawable(bmp));
			}
		}

		kv1 = (EditorViewKeyboard) mainView.findViewById(R.id.urd_keyboardEditor);  

		// keyboard was built by SelectQuerty above, whose icon pass ran before these themed
		// drawables were loaded, so the icons are set again here.
		for(Key k : keyboard.getKeys())
		{
			switch(k.codes[0])
			{
			case -978903: 
				k.icon = shiftOffDrawable;
				break;
			case -2264:
				k.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				k.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				k.icon = enterDrawable;
				break;	
			case Keyboard.KEYCODE_SHIFT: 
				k.icon = shiftOffDrawable;
				break;
			case 32: 
				k.icon = spaceDrawable;
				break;
			}            
		}
		// An empty BitmapDrawable replaces kv's own background, so kv itself paints nothing behind
		// the keys.
		kv.setBackgroundDrawable(new BitmapDrawable());
		kv.setKeyboard(keyboard);
		// The built-in previews stay off in both views; playKeyClick shows presses through
		// kv.pressEvent instead.
		kv1.setPreviewEnabled(false);
		kv.setPreviewEnabled(false);
		// Both views report to this service, so editor-pad codes and letter codes arrive in the
		// same onKey.
		kv.setOnKeyboardActionListener(this);
		kv1.setOnKeyboardActionListener(this);
		kv1.invalidate();
		kv.invalidate();
		Urdu_AllUtilsValue.commonView = mainView;

		return mainView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) 
	{    
		// Each call reapplies input-type rules on top of a freshly rebuilt view, so settings from
		// the previous field do not carry over.
		super.onStartInputView(attribute, restarting);

		isEditorisOpen = false;
		// Check Voice Recognization is available or not
		if (mVoiceRecognitionTrigger != null) {
			mVoiceRecognitionTrigger.onStartInputView();
		}

		//		shake gesture background service start
		if(HandShakeEventManager.isSupported(this)){
			// Shake detection starts with each input view. It stops in onKeyUp, on the close
			// button and in onDestroy.
			HandShakeEventManager.startListening(this);
		} 

		Log.d("main", "start inpitview");

		// The whole view is inflated again for each input start unless isPopup is set, so theme,
		// layout or language changes made in other screens take effect.
		if (!isPopup) {

			setInputView(onCreateInputView());

			isPopup=false;
		}

		isEmailbox=false;
		isEmailAddress = false;

		////voice option
		updateVoiceImeStatus();
		// The class bits choose the keypad for number, date and phone fields. The variation bits
		// and flags of text fields turn suggestions, voice and the email layout on or off.
		final int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) 
		{
		case InputType.TYPE_CLASS_NUMBER:	
			// Number and phone fields share numpass_querty. The date case passes 1 as the last
			// argument instead of 0.
			keyboard = new MyKeypadDataView(getApplicationContext(), R.xml.numpass_querty,keybpardHeight,0);
			kv.setKeyboard(keyboard);
			tmpShowSuggestion=false;
			isVoiceBtnShow=false;
			break;
		case InputType.TYPE_CLASS_DATETIME:
		{
			keyboard = new MyKeypadDataView(getApplicationContext(), R.xml.numpass_querty,keybpardHeight,1);
			kv.setKeyboard(keyboard);
			tmpShowSuggestion=false;
			isEmailAddress = false;
			isVoiceBtnShow=false;
		}
		break;
		case InputType.TYPE_CLASS_PHONE:

			keyboard = new MyKeypadDataView(getApplicationContext(), R.xml.numpass_querty,keybpardHeight,0);
			kv.setKeyboard(keyboard);
			tmpShowSuggestion=false;
			isEmailAddress = false;
			isVoiceBtnShow=false;
			break;
		case InputType.TYPE_CLASS_TEXT:

			// Password fields lose suggestions and voice but keep the letter layout chosen
			// earlier.
			if (variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					||variation == InputType.TYPE_TEXT_VARIATION_PASSWORD)

			{
				tmpShowSuggestion=false;
				isVoiceBtnShow=false;
				isEmailAddress=false;
			}

			if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
				tmpShowSuggestion=false;
				isVoiceBtnShow=false;
				// The email keypad is used only when CurrentLang is 0. isEmailbox remembers the
				// field type so SetSelectKeyBoard can bring the email layout back after a language
				// change.
				if (Urdu_AllUtilsValue.CurrentLang==0) {
					isEmailAddress=true;
					isEmailbox=true;
					// The email layout table is indexed by layoutMode, not by
					// language.
					keyboard = new MyKeypadDataView(getApplicationContext(),Urdu_AllEmojiData.emaildefaultQueerty[Urdu_AllUtilsValue.layoutMode],keybpardHeight,1);
					kv.setKeyboard(keyboard);
				}
			} 
			else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
				tmpShowSuggestion=false;
				isEmailAddress=false;
			} 
			else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {        	                    
			} 
			else if (variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
				tmpShowSuggestion=false;
				isEmailAddress=false;
			} else if (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
			}

			// A field that asks for no suggestions keeps them off even when its variation allowed
			// them.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
				tmpShowSuggestion=false;
				isEmailAddress=false;
			}
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) == 0) {
			}
			// Auto-complete fields keep completion mode only in fullscreen, as reported by
			// isFullscreenMode.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				tmpShowSuggestion=false;
				isEmailAddress=false;
				mCompletionOn=isFullscreenMode();
			}
			// The app's no-microphone option is only honoured outside email fields.
			boolean noMicrophone = variation != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
					&& (Urdu_AllUtilsValue.inPrivateImeOptions(getApplicationContext().getPackageName()
					, "noMicrophoneKey", attribute)
					|| Urdu_AllUtilsValue.inPrivateImeOptions(null, "nm", attribute));
			if (noMicrophone) {
				isVoiceBtnShow=false;
			}
			break;
		}       

		// For the languages isEnglishCharacter lists, the tmpdeletefalg shift marker starts each
		// field cleared.
		if (isEnglishCharacter()) {
			Urdu_AllUtilsValue.tmpdeletefalg=false;
		}

		// The mask includes IME_FLAG_NO_ENTER_ACTION, so a field carrying that flag, or one with
		// an unspecified action, falls to the default branch, and only there is the field checked
		// for being empty. Example: a multi-line field with the flag and no text starts shifted.
		switch(getCurrentInputEditorInfo().imeOptions&(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_NONE:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_DONE:
			break;
		default:
			// Nothing before the cursor: start with shift on
			try {
				// At the start of the field, getTextBeforeCursor(1, 0) returns an empty sequence,
				// so charAt(0) throws and the catch below runs. When a character precedes the
				// cursor, nothing changes.
				getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
			} catch (Exception e) {
				if (Urdu_AllUtilsValue.isCapsOn && tmpShowSuggestion) {
					// isCaps is forced false so the shift toggle below lands on shifted.
					isCapsOnOffFlg=false;
					isCaps=false;
					onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
				}
			}
			break;
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Adds the extract flag and keeps the action bits that Enter reads.
			attribute.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		}
		// Applies the themed icons again to whichever keyboard the input type chose, because the
		// numeric and email keypads were built after onCreateInputView's icon pass.
		commonkeyTask();
	}

	@Override
	public boolean onEvaluateInputViewShown() {
		// The background image is reloaded each time the framework asks whether to show the view.
		// This picks up a file saved since the view was built and the file for the current
		// orientation; the show decision itself is left to the superclass.
		if (mainView!=null) {			
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				Bitmap	bmp = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image.png");
				if (bmp!=null) {
					rl.setBackgroundDrawable(new BitmapDrawable(bmp));
				}
			}
			else{
				Bitmap	bmp = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image_land.png");
				if (bmp!=null) {
					rl.setBackgroundDrawable(new BitmapDrawable(bmp));
				}
			}
		}
		return super.onEvaluateInputViewShown();
	}
	
	/**
	 * Returns true for the CurrentLang indexes listed. Callers use it to decide whether
	 * kv.setShifted and the tmpdeletefalg marker follow shift, or whether shift is released
	 * through the shift toggle instead.
	 */
	public boolean isEnglishCharacter() {

		return (Urdu_AllUtilsValue.CurrentLang == 0 || Urdu_AllUtilsValue.CurrentLang == 1
				||Urdu_AllUtilsValue.CurrentLang == 2
				|| Urdu_AllUtilsValue.CurrentLang == 4
				|| Urdu_AllUtilsValue.CurrentLang == 5 ||
				Urdu_AllUtilsValue.CurrentLang == 6 || Urdu_AllUtilsValue.CurrentLang == 7
				||Urdu_AllUtilsValue.CurrentLang == 8 || Urdu_AllUtilsValue.CurrentLang == 9
				||Urdu_AllUtilsValue.CurrentLang == 10 || Urdu_AllUtilsValue.CurrentLang == 11
				||Urdu_AllUtilsValue.CurrentLang == 12 
				|| Urdu_AllUtilsValue.CurrentLang == 14 || Urdu_AllUtilsValue.CurrentLang == 15
				||Urdu_AllUtilsValue.CurrentLang == 18 || Urdu_AllUtilsValue.CurrentLang == 19
				||Urdu_AllUtilsValue.CurrentLang == 20 || Urdu_AllUtilsValue.CurrentLang == 24
				||Urdu_AllUtilsValue.CurrentLang == 25 || Urdu_AllUtilsValue.CurrentLang == 26
				||Urdu_AllUtilsValue.CurrentLang == 28 || Urdu_AllUtilsValue.CurrentLang == 29
				||Urdu_AllUtilsValue.CurrentLang == 30 || Urdu_AllUtilsValue.CurrentLang == 31
				||Urdu_AllUtilsValue.CurrentLang == 32 ||  Urdu_AllUtilsValue.CurrentLang == 33
				|| Urdu_AllUtilsValue.CurrentLang == 34 || Urdu_AllUtilsValue.CurrentLang == 35
				|| Urdu_AllUtilsValue.CurrentLang == 36
				|| Urdu_AllUtilsValue.CurrentLang == 38 || Urdu_AllUtilsValue.CurrentLang == 39
				|| Urdu_AllUtilsValue.CurrentLang == 40 || Urdu_AllUtilsValue.CurrentLang == 42
				);
	}


	@SuppressLint("NewApi")
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {

		// Every key press, including the calls onKey makes to itself, first records the code,
		// removes the emoji grid from r2, shows kv and hides the emoji header. Cases that want a
		// panel rebuild it afterwards, which is how -5000 toggles the emoji grid.
		Urdu_AllUtilsValue.fisrtCharCode = primaryCode;  

		InputConnection ic = getCurrentInputConnection();
		setClick = false;

		r2.removeView(emojiGrid);

		kv.setVisibility(View.VISIBLE);
		if (headertext.getVisibility()==View.VISIBLE) {
			headertext.setVisibility(View.GONE);
		}


		// While Urdu_AllUtilsValue.isDeleteFlag is set, this press only redraws the keys and
		// clears the flag. The key code itself is dropped.
		if (Urdu_AllUtilsValue.isDeleteFlag) {

			kv.invalidateAllKeys();

			Urdu_AllUtilsValue.isDeleteFlag = false;

		} else {
			switch (primaryCode) {
			// Symbol and number layouts set isSymbolLayout, so delete will not auto-shift on them.
			// commonkeyTask must follow each new keyboard, because a fresh layout carries only its
			// XML icons.
			case -9789020:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty2, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			// Builds the same sym_querty2 layout as -9789020.
			case -9789001:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty2, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			case -978903:// caps lock


				Urdu_AllUtilsValue.wordExist=true;
				
				// CapsOn builds the caps-lock layout and clears isCaps, which is why isCaps is set
				// true after it. isCapsOnOffFlg set true keeps the next letter from releasing
				// shift, and isNewCapital marks caps lock for later rebuilds.
				CapsOn();
				if (isEnglishCharacter()){
					Urdu_AllUtilsValue.tmpdeletefalg=true;
					kv.setShifted(true);
				}
				kv.invalidate();
				isCaps=true;
				isCapsOnOffFlg=true;
				isNewCapital= true;
				break;
			// -978902 and -97890 both open sym_querty1, -978901 and -99255 both open sym_querty,
			// and -972550 and -97255 both open sym_querty3.
			case -978902:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty1, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -978901:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -972550:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty3, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -99255:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -97890:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty1, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;
			case -97255:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty3, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				break;

			case -6003:		// Number qwerty
				isSymbolLayout=true;
				Urdu_AllUtilsValue.wordExist=true;
				// The numeric layout follows layoutMode. isCaps is cleared because these keys
				// carry no case.
				if (Urdu_AllUtilsValue.layoutMode==0) {
					keyboard = new MyKeypadDataView(this, R.xml.numeric_querty, keybpardHeight,1);
				}
				else if (Urdu_AllUtilsValue.layoutMode==2) {
					keyboard=new MyKeypadDataView(this, R.xml.layout3_numeric_querty,keybpardHeight,1);
				} else if (Urdu_AllUtilsValue.layoutMode==3) {
					keyboard=new MyKeypadDataView(this, R.xml.right_numeric_querty,keybpardHeight,1);
				}
				else if (Urdu_AllUtilsValue.layoutMode==4) {
					keyboard=new MyKeypadDataView(this, R.xml.left_numeric_querty,keybpardHeight,1);

				}

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				isCaps=false;
				break;

			case -6002:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.num_querty, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				isCaps=false;
				break;
			case -5242://for .com extension

				// Without shift, lower-case .com is committed. With shift on, a pending one-shot
				// shift is spent here: the flag is set and, under auto-caps, the shift toggle
				// flips isCaps from true to false to restore the plain layout before .COM is
				// committed.
				if (!isCaps) {
					ic.commitText(".com", 1);
				} else {
					if (!isCapsOnOffFlg) {
						isCapsOnOffFlg=true;
						// Shift off Code
						if (Urdu_AllUtilsValue.isCapsOn) {
							onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,
									-1,-1,-1,-1,-1,-1});
						}
					}
					ic.commitText(".COM", 1);
				}

				break;
			case -5000:		// Emoji panel
			{
				// Pressing the emoji key also closes the template frame and ends the template
				// preview block.
				isTempPreviceDontShow=true;
				flTemplate.setVisibility(View.GONE);
				isTemplateAdded=false;


				// Second press: the grid was already removed at the top of onKey, so only the
				// option views are hidden. If the editor pad had replaced keyboard, the letter
				// layout is rebuilt and its icons are set.
				if (isEmojiClick) {

					if (Text_options_pad.getVisibility() == View.VISIBLE) {
						Text_options_pad.setVisibility(View.GONE);
					}	
					if (optionMenus!=null) {
						optionMenus.setVisibility(View.GONE);
					}
					isEmojiClick=false;
					setClick = false;
					kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
					if (isEditorisOpen) {
						
						SelectQuerty();
						for(Key k : keyboard.getKeys())
						{
							switch(k.codes[0])
							{
							case -978903: 
								k.icon = shiftOffDrawable;
								break;
							case -2264:
								k.icon = deleteDrawable;
								break;
							case Keyboard.KEYCODE_DELETE:
								k.icon = deleteDrawable;
								break;
							case Keyboard.KEYCODE_DONE:
								k.icon = enterDrawable;
								break;	
							case Keyboard.KEYCODE_SHIFT: 
								k.icon = shiftOffDrawable;
								break;
							case 32: 
								k.icon = spaceDrawable;
								break;
							}            
						}


						kv.setKeyboard(keyboard);
					}										
				} else {
					// First press: the suggestion strip, the keyboardly panel, the option menu and
					// the editor pad are hidden, the emoji header is shown, and a fresh people
					// grid goes into r2 with kv gone.
					isEmojiClick=true;
					setClick = true;
					Urdu_AllUtilsValue.wordExist=true;
					// When mainMenu is invisible, the suggestion strip is showing. It is swapped
					// back to the menu with an empty adapter, and the same block appears before
					// Enter, delete, template and suggestion actions.
					if (mainMenu.getVisibility()==View.INVISIBLE) {
						hindLayout.setVisibility(View.INVISIBLE);
						result=null;
						result=new ArrayList<>();
						hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
						mainMenu.setVisibility(View.VISIBLE);
					}
					if (keyboardly.getVisibility()==ViewGroup.VISIBLE) {
						keyboardly.setVisibility(View.INVISIBLE);			
					}
					if (optionMenus.getVisibility()==ViewGroup.VISIBLE) {
						optionMenus.setVisibility(View.GONE);
					}
					if (Text_options_pad.getVisibility() == View.VISIBLE) {
						Text_options_pad.setVisibility(View.GONE);


					}
					headertext.setVisibility(View.VISIBLE);
					// tmp_flg 0 is the value setkeyboardLayoutData requires before it opens the
					// keyboardly panel.
					Urdu_AllUtilsValue.tmp_flg=0;

					initEmojiAdapter();
					kv.setVisibility(ImageView.GONE);										
					r2.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeinpopup));
					r2.addView(emojiGrid);
				}
				break;
			}
			// After the letter layout is rebuilt, shift is set from context. Caps lock is
			// restored. After an uppercase letter with auto-caps on, the shift toggle turns shift on.
			// At the start of the field, charAt throws and shift goes on as well.
			case -2831: // back to the letter layout
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=false;
				// Makes the same unshifted choice as SelectQuerty, by layoutMode and then
				// CurrentLang, and sets the result on kv directly.
				if (Urdu_AllUtilsValue.layoutMode==0) {
					keyboard=new MyKeypadDataView(this,defaultquerty[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				}
				else if (Urdu_AllUtilsValue.layoutMode==1) {
					keyboard = new MyKeypadDataView(this, default3keyquerty[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				}
				else if (Urdu_AllUtilsValue.layoutMode==2) {
					keyboard=new MyKeypadDataView(this,layout3simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				} else if (Urdu_AllUtilsValue.layoutMode==3) {
					keyboard=new MyKeypadDataView(this,layout4simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				}
				else if (Urdu_AllUtilsValue.layoutMode==4) {
					keyboard=new MyKeypadDataView(this,layout5simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);

				}
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				
				try {
					if (isNewCapital) {
						CapsOn();
                        
						isCapsOnOffFlg=true;
						isCaps=true;
					}else{
						// Example: text ending in "Hello A" comes back shifted under auto-caps.
						// Text ending in "ok" or "5" stays unshifted, and isCaps keeps its earlier
						// value.
						CharSequence c=getCurrentInputConnection().getTextBeforeCursor(1, 0);
						char charCurrent=c.charAt(0);
						if (Character.isLetter(charCurrent)) {
							if (Character.isUpperCase(charCurrent)) {
								if (!isNewCapital&&Urdu_AllUtilsValue.isCapsOn) {
									isCaps=false;
									isCapsOnOffFlg=false;
									onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,
										-1,-1,-1,-1,-1,-1});
								}
							}
						}
					}
				} catch (Exception e) {
					// SelectQuertyShiftOn here replaces the keyboard just built, and it also
					// supplies the shift-on icons.
					if (!isNewCapital) {
						isCaps=true;
						isCapsOnOffFlg=false;
						SelectQuertyShiftOn();
					}
				}

				break;

			// Same handling as -2831. The layout-change methods send this code to rebuild the
			// letter keyboard with the current layoutMode.
			case -2830:// back to the letter layout
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=false;
				if (Urdu_AllUtilsValue.layoutMode==0) {
					keyboard=new MyKeypadDataView(this,defaultquerty[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				}
				else if (Urdu_AllUtilsValue.layoutMode==1) {
					keyboard = new MyKeypadDataView(this, default3keyquerty[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				}
				else if (Urdu_AllUtilsValue.layoutMode==2) {
					keyboard=new MyKeypadDataView(this,layout3simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				} else if (Urdu_AllUtilsValue.layoutMode==3) {
					keyboard=new MyKeypadDataView(this,layout4simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				}
				else if (Urdu_AllUtilsValue.layoutMode==4) {
					keyboard=new MyKeypadDataView(this,layout5simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);

				}
				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				try {
					if (isNewCapital) {
						CapsOn();

						isCapsOnOffFlg=true;
						isCaps=true;
					}else{
						CharSequence c=getCurrentInputConnection().getTextBeforeCursor(1, 0);
						char charCurrent=c.charAt(0);
						if (Character.isLetter(charCurrent)) {
							if (Character.isUpperCase(charCurrent)) {
								if (!isNewCapital&&Urdu_AllUtilsValue.isCapsOn) {
									isCaps=false;
									isCapsOnOffFlg=false;
									onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
								}
							}
						}
					}
				} catch (Exception e) {
					if (!isNewCapital) {
						isCaps=true;
						isCapsOnOffFlg=false;
						SelectQuertyShiftOn();
					}
				}
				break;
			case -2264:	// Delete in the editor pad
			{
				try {
					kv.setVisibility(View.INVISIBLE);
					if (mainMenu.getVisibility()==View.INVISIBLE) {
						hindLayout.setVisibility(View.INVISIBLE);
						mainMenu.setVisibility(View.VISIBLE);
					}
					// The deletion goes through a DEL key event rather than deleteSurroundingText,
					// so the editor itself decides what a delete removes, including any selection.
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				} catch (Exception e) {
				}
				break;
			}
			case -2263:	// Move the cursor five places ahead
				try {

					kv.setVisibility(ImageView.INVISIBLE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);


					// Example: selectionStart 10 places a collapsed cursor at 15. A null extracted
					// text throws, and the catch ignores it.
					InputConnection ci = getCurrentInputConnection();
					ExtractedText extracted = ci.getExtractedText(new ExtractedTextRequest(), 0);
					int selectionStart = extracted.selectionStart;
					ci.setSelection(selectionStart+5, selectionStart+5);
					mMiniKeyboardCache.clear();

				} catch (Exception e) {
				}
				break;

			case -2262:// Paste
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);
					// Paste, cut and copy go through the editor's context-menu actions, so the
					// editor works with the system clipboard itself.
					getCurrentInputConnection().performContextMenuAction(android.R.id.paste);

				} catch (Exception e) {
				}
				break;

			case -2261: // Cut
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);

					getCurrentInputConnection().performContextMenuAction(android.R.id.cut);

				} catch (Exception e) {
				}
				break;

			case -2260:	// Copy
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);

					getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
				} catch (Exception e) {
				}
				break;  
			case -2259: // End
			{
				try {
					kv.setVisibility(ImageView.INVISIBLE);

					mMiniKeyboardCache.clear();

					// In selection mode, the selection runs from its current start to the end of
					// the text.
					if (Toggle_selection) {
						Toggle_selection = true;

						InputConnection ic_end = getCurrentInputConnection();
						ExtractedText txt_end = ic_end.getExtractedText(
								new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);

						ic_end.setSelection(txt_end.selectionStart,  txt_end.text.length());

					} else {
						// Outside selection mode, the cursor moves forward by at most two
						// characters, set as an absolute position. Example: "ab" before and "cde"
						// after gives 1, then 2 because 'd' is not a line break, plus 2 = 4, so
						// the cursor lands after 'd'. With one character after the cursor it moves
						// one place.
						if (getCurrentInputConnection() != null) {
							CharSequence textAfter = getCurrentInputConnection().getTextAfterCursor(1024, 0);  

							if (!TextUtils.isEmpty(textAfter)) {
								int newPosition = 1;
								if (newPosition < textAfter.length()) {
									char chatAt = textAfter.charAt(newPosition);
									if ((chatAt != '\n') && (chatAt != '\r')) {
										newPosition++;
									}
									if (newPosition > textAfter.length()) {
										newPosition = textAfter.length();
									}
									CharSequence textBefore = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
									if (!TextUtils.isEmpty(textBefore)) {
										newPosition += textBefore.length();
									}
									getCurrentInputConnection().setSelection(newPosition, newPosition);

								} else {
									if (newPosition > textAfter.length()) {
										newPosition = textAfter.length();
									}

									try {
										CharSequence textBefore = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
										if (!TextUtils.isEmpty(textBefore)) {
											newPosition += textBefore.length();
										}
										getCurrentInputConnection().setSelection(newPosition,newPosition);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				} catch (Exception e) {
				}
				break;	    	  	
			}

			case -2258:	// Down arrow
			{
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
				} catch (Exception e) {
				}

				break;
			}	    	  
			case -2257:	// Home
				try {
					kv.setVisibility(ImageView.INVISIBLE);

					// In selection mode, the selection is anchored at the cursor and runs back to
					// the start of the text. Otherwise the cursor goes to the start.
					if (Toggle_selection) {
						Toggle_selection = true;
						String tmpstring = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
						if (tmpstring.length() > 0) {
							getCurrentInputConnection().setSelection(tmpstring.length(), 0);
						}
					} else {
						getCurrentInputConnection().setSelection(0, 0);
					}
					mMiniKeyboardCache.clear();
				} catch (Exception e) {
				}
				break;	 
			case -2256: // Close the editor pad
			{
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					Toggle_selection = false;
					getCurrentInputConnection().clearMetaKeyStates(5);

					// Closing the pad hides the option menu, the editor pad and the keyboardly
					// panel. keyboard still holds the editor layout, so SelectQuerty rebuilds the
					// letter layout before kv shows it.
					optionMenus.setVisibility(ViewGroup.INVISIBLE);
					optionMenus.removeAllViews();

					Text_options_pad.setVisibility(View.INVISIBLE);
					keyboardly.setVisibility(ImageView.INVISIBLE);

					kv.setVisibility(ImageView.VISIBLE);
					isEditorisOpen=false;
					SelectQuerty();
					kv.setKeyboard(keyboard);
					kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
					editorisOpen=false;
					isPopupOpen=false;	
					setClick = false;
				} catch (Exception e) {
				}
				break;
			}
			case -2255: // next character
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					// Right is sent unless the extracted text is no longer than what was read
					// before the cursor, for example an empty field or a one-character field with
					// the cursor after that character.
					if (ic.getTextBeforeCursor(1, InputConnection.GET_TEXT_WITH_STYLES).toString().length()
							!=ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
					}	
				} catch (Exception e) {
				}
				break;	

			case -2254:	// Toggle selection mode
			{ 
				try { 
					kv.setVisibility(ImageView.INVISIBLE);

					if (!Toggle_selection) {

						Toggle_selection = true;
						// Only a shift-down event is sent, so the editor treats shift as held
						// until the second press clears the meta state.
						getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SHIFT_LEFT));
					} else {

						if (Toggle_selection) {
							Toggle_selection = false;
							mMiniKeyboardCache.clear();
							getCurrentInputConnection().clearMetaKeyStates(5);
						}
					}
				} catch (Exception e) {
				}
			}
			break;
			case -2253: // previous character
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					// Left is sent only when something precedes the cursor.
					if (ic.getTextBeforeCursor(Integer.MAX_VALUE, InputConnection.GET_TEXT_WITH_STYLES).toString().length()
							>0) {
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
					}	
				} catch (Exception e) {
				}
				break;

			case -2252: // Clear all text
				try {
					kv.setVisibility(ImageView.INVISIBLE);

					Toggle_selection = false;

					getCurrentInputConnection().clearMetaKeyStates(5);

					// Select-all followed by an empty commit replaces the whole text with nothing.
					ic.performContextMenuAction(android.R.id.selectAll);
					ic.commitText("", 1);
				} catch (Exception e) {
				}
				break;

			case -2251: // Up arrow
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
				} catch (Exception e) {
				}
				break;	
			case -2250:	// Select All
				try {
					kv.setVisibility(ImageView.INVISIBLE);
					// Selects from 0 to the extracted text's length. A null extracted text throws,
					// and the catch ignores it.
					String tmp = ic.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR).text.toString();
					ic.setSelection(0,tmp.length());
				} catch (Exception e) {
				}
				break;
			case -1763:
				isSymbolLayout=true;
				Urdu_AllUtilsValue.wordExist=true;
				// Shifted numeric layout, chosen by layoutMode in the same way as -6003.
				if (Urdu_AllUtilsValue.layoutMode==0) {
					keyboard = new MyKeypadDataView(this, R.xml.numeric_shift_querty, keybpardHeight,1);
				}
				else if (Urdu_AllUtilsValue.layoutMode==2) {
					keyboard=new MyKeypadDataView(this, R.xml.layout3_numeric_shift_querty,keybpardHeight,1);
				} else if (Urdu_AllUtilsValue.layoutMode==3) {
					keyboard=new MyKeypadDataView(this, R.xml.right_numeric_shift_querty,keybpardHeight,1);
				}
				else if (Urdu_AllUtilsValue.layoutMode==4) {
					keyboard=new MyKeypadDataView(this, R.xml.left_numeric_shift_querty,keybpardHeight,1);
				}

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				isCaps=false;
				break;
			case -1762:
				Urdu_AllUtilsValue.wordExist=true;
				isSymbolLayout=true;
				keyboard = new MyKeypadDataView(this, R.xml.sym_querty, keybpardHeight,1);

				kv.setKeyboard(keyboard);
				commonkeyTask();
				kv.invalidateAllKeys();
				isCaps=false;
				break;
			// Shift key. Other code calls onKey(Keyboard.KEYCODE_SHIFT, ...) on purpose to change
			// shift: it first sets isCaps to the opposite of the wanted state, because with
			// auto-caps on this branch flips isCaps. The key-code array is never read, so any array
			// works.
			case Keyboard.KEYCODE_SHIFT: 

				Urdu_AllUtilsValue.wordExist=true;
				// With auto-caps on, the key works as a one-shot toggle. Turning it on builds the
				// shifted layout and leaves isCapsOnOffFlg false, so the next capital releases it;
				// turning it off rebuilds the plain layout. Any caps lock is dropped.
				if (Urdu_AllUtilsValue.isCapsOn)
				{
					isNewCapital=false;
					isCaps = !isCaps;


					if (isCaps) {
						SelectQuertyShiftOn();
						isCapsOnOffFlg = false;


						kv.invalidateAllKeys();
					} else {
						SelectQuertyShiftOff();
						isCapsOnOffFlg = true;
						kv.invalidateAllKeys();
					}
					if (isEnglishCharacter()){
						if (isCaps) {
							isCapsOnOffFlg = false;	
							Urdu_AllUtilsValue.tmpdeletefalg=true;
						} else {
							Urdu_AllUtilsValue.tmpdeletefalg=false;
							isCapsOnOffFlg = true;
						}
						kv.setShifted(isCaps);
						kv.invalidate();
					}

				}else{
					// With auto-caps off, the key alternates between caps lock (CapsOn, with
					// isNewCapital true) and off, tracked by isShiftOnOffbtn. Example: first press
					// locks caps, second press releases it.
					if (isShiftOnOffbtn) {
						isShiftOnOffbtn=false;
						SelectQuertyShiftOff();
						if (isEnglishCharacter()) {
							Urdu_AllUtilsValue.tmpdeletefalg=false;
							kv.setShifted(false);
						}
						isCaps=false;

						isCapsOnOffFlg=true;
						isNewCapital= false;
						kv.invalidate();
						kv.invalidateAllKeys();
					}else{

						isShiftOnOffbtn= true;

						CapsOn();
						if (isEnglishCharacter()){
							Urdu_AllUtilsValue.tmpdeletefalg=true;
							kv.setShifted(true);
						}
						isCaps=true;
						isCapsOnOffFlg=true;
						isNewCapital= true;

						kv.invalidate();
					}
				}

				break;

			case Keyboard.KEYCODE_DELETE:	// Delete

				Urdu_AllUtilsValue.wordExist=true;
				if (mainMenu.getVisibility()==View.INVISIBLE) {
					hindLayout.setVisibility(View.INVISIBLE);
					result=null;
					result=new ArrayList<>();
					hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}
				if (isSwiped)
				{
					try 
					{

						// Example: suggestedWord "hello" removes 6 characters, the word and the
						// one after it. templateString loses the word's length as well when the
						// template frame is up.
						getCurrentInputConnection().deleteSurroundingText(suggestedWord.length()+1, 0);			
						isSwiped = false;
						Log.d("tmpString", "tmpstting + "+templateString);
						if (templateAdapter!=null&&flTemplate.getVisibility()==View.VISIBLE&&templateString.length()>0) {
							lvTemplate.setVisibility(View.VISIBLE);
							templateLayout.setVisibility(View.INVISIBLE);
							templateString=templateString.substring(0, templateString.length()-suggestedWord.length());
							templateAdapter.getFilter().filter(templateString);	    					
						}
						// If the field is now empty and template text was pending, the shift
						// toggle runs and the template filter is reset to show every template.
						if (ic.getTextBeforeCursor(1, InputConnection.GET_TEXT_WITH_STYLES).toString().length()==0&&templateString.length()>0&&templateAdapter!=null) {		    						
							onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
							templateString="";
							templateAdapter.getFilter().filter(templateString);		    						
						}
						// An empty field without caps lock turns shift on for the languages
						// isEnglishCharacter lists.
						if (ic.getTextBeforeCursor(1, InputConnection.GET_TEXT_WITH_STYLES).toString().length()<1&&isEnglishCharacter()&&!isNewCapital) {
							isCaps=true;
							isCapsOnOffFlg=false;
							Urdu_AllUtilsValue.tmpdeletefalg=true;
							kv.setShifted(true);
						}
						// The suggestion strip gets an empty adapter using the hint item layout.
						hlist.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.urdu_hint_item_view));

					}
					catch (Exception e) {
					}

				}
				else
				{
					try 
					{
						// A null extracted text makes .text throw. The outer catch then falls back
						// to a plain DEL key event.
						CharSequence textdata11= ic.getExtractedText(new ExtractedTextRequest(), 0).text;
						try {

							// charAt(0) throws when the cursor is at the start of a non-empty
							// field. The inner catch then clears isDeleteFlag and nothing is
							// deleted.
							if (textdata11.toString().length()>=1) {
								CharSequence c=getCurrentInputConnection().getTextBeforeCursor(1, 0);
								char charCurrent=c.charAt(0);
								// Only the first delete of a run takes the snapshot, because
								// typing any character clears shakeventflg again.
								if (!shakeventflg) {
									isWordsComesFromDelete = true;
									CharSequence c1=getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
									shakeWord=c1.toString();
									shakeventflg=true;
								}
								if (templateAdapter!=null&&flTemplate.getVisibility()==View.VISIBLE&&templateString.length()>0) {

									lvTemplate.setVisibility(View.VISIBLE);
									templateLayout.setVisibility(View.INVISIBLE);
									templateString=templateString.substring(0, templateString.length()-1);
									templateAdapter.getFilter().filter(templateString);	    		    
								}
								// The character tests only log, except for a defined character
								// that is not a letter, control, digit or high surrogate. If the
								// character before it is a high surrogate, the two form one code
								// point, such as an emoji, and both are deleted together.
								if (Character.isLetter(charCurrent)) {
									Log.d("main", "isLetter");
								} else if (Character.isISOControl(charCurrent)) {
									Log.d("main", "isIsoCHar");
								}else if (Character.isDigit(charCurrent)) {
									Log.d("main", "isDigit");
								} else if (Character.isHighSurrogate(charCurrent)) {
									Log.d("main", "isHigh Surrigate");
								} else if (Character.isDefined(charCurrent)) {
									Log.d("main", "isDefined");

									if (Character.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(0))) {
										Log.d("main", "isEmoji");
										getCurrentInputConnection().deleteSurroundingText(2, 0);
										// This break leaves the outer switch, so deleting an emoji
										// skips the auto-shift check below.
										break;										
									}

								}	
								getCurrentInputConnection().deleteSurroundingText(1, 0);

								// Uses the same action mask as onStartInputView. deleteText reads
								// the text again after the delete and turns shift on only when the
								// field is now empty. Symbol layouts (isSymbolLayout) and caps lock
								// skip this.
								switch(getCurrentInputEditorInfo().imeOptions&(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
								case EditorInfo.IME_ACTION_NONE:
								case EditorInfo.IME_ACTION_GO:
								case EditorInfo.IME_ACTION_NEXT:
								case EditorInfo.IME_ACTION_SEARCH:
								case EditorInfo.IME_ACTION_SEND:
								case EditorInfo.IME_ACTION_DONE:
									break;
								default:
									if (!isNewCapital) {
										if (!isSymbolLayout) {
											if (Urdu_AllUtilsValue.isCapsOn) {
												deleteText(ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString(), charCurrent);
											}
										}
									}
									break;
								}

							}

						} catch (Exception e) {
							Urdu_AllUtilsValue.isDeleteFlag = false;
							Log.d("main", "Exception deleting no char " + e);
						}	
					}	catch (Exception e) {
						try {
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
						}catch (Exception e1) {
						}
					}

				}
				break;   

			case 66:

				break;
			case Keyboard.KEYCODE_DONE:    // Enter Key
				Urdu_AllUtilsValue.wordExist=true;

				if (mainMenu.getVisibility()==View.INVISIBLE) {
					hindLayout.setVisibility(View.INVISIBLE);
					result=null;
					result=new ArrayList<>();
					hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}

				switch(getCurrentInputEditorInfo().imeOptions&
						(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

				// For a Go field while the in-keyboard search is open, the search activity is
				// finished and the field's text, URI-encoded, is opened as a web search in a new
				// task.
				case EditorInfo.IME_ACTION_GO:
					if (Urdu_AllUtilsValue.isSearchOpen) {

						if (Urdu_GoogleFActivity.SearchAct!=null) {
							Urdu_GoogleFActivity.SearchAct.finish();
						}
						String url="http://www.google.co.in/search?"+
								"hl=en&ie=ISO-8859-1&q="+Uri.encode(getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString());
						Intent intent=new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse(url));
						startActivity(intent);

					} else {
						ic.performEditorAction(EditorInfo.IME_ACTION_GO);
					}
					break;
				case EditorInfo.IME_ACTION_SEARCH:
					ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
					break;
				case EditorInfo.IME_ACTION_SEND:
					ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
					break;
				case EditorInfo.IME_ACTION_NEXT:
					ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
					break;
				case EditorInfo.IME_ACTION_DONE:
					ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
					break;
				// Fields without one of the listed actions, including any with
				// IME_FLAG_NO_ENTER_ACTION, get an Enter key-down event. With auto-caps on and no
				// caps lock, the next line starts shifted and word is cleared.
				default:
					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
					if (!isNewCapital && Urdu_AllUtilsValue.isCapsOn) {
						isCapsOnOffFlg = false;	
						isCaps=true;
						word="";
						SelectQuertyShiftOn();
					}


					break;
				}
				break;

			default: // Character keys
			{
				// A character typed from the editor pad keeps kv hidden, so the pad stays on top.
				if (isEditorisOpen) {
					kv.setVisibility(ImageView.INVISIBLE);
				}
				if (isTemplateAdded) {
					templateString="";
					isTemplateAdded=false;
				}
				// The key code itself is the character to commit. Typing clears shakeventflg, so
				// the next delete takes a new shake snapshot.
				char code = (char) primaryCode; 		// Get char code
				shakeventflg=false;

				if (Character.isLetter(code) && isCaps) 
				{
					code = Character.toUpperCase(code);
					// While Urdu_AllUtilsValue.isSwipe is set, nothing is committed here. The key
					// still updates shift, suggestions and templateString.
					if (!Urdu_AllUtilsValue.isSwipe) {

						ic.commitText(String.valueOf(code), 1);	
					}

					// A pending one-shot shift is released after the letter. The release is posted
					// with no delay in most cases, so it runs on the next pass of the main loop;
					// in layoutMode 1 without caps lock it waits 800 ms, keeping the shifted
					// layout up meanwhile.
					int delayMillis=0;
					if (!isCapsOnOffFlg)  {
						if (Urdu_AllUtilsValue.layoutMode==1&&!isNewCapital) {
							delayMillis=800;				
						}					    
						isCapsOnOffFlg = true;

						// Release shift after the capital letter
						new Handler().postDelayed(new Runnable() {

							@SuppressLint("NewApi")
							@Override
							public void run() {
								// Checked again when the task runs, since the setting may have
								// changed meanwhile. Languages outside isEnglishCharacter release
								// it through the shift toggle, which flips isCaps from true back
								// to false.
								if (Urdu_AllUtilsValue.isCapsOn) {
									if(isEnglishCharacter()){ 
										SelectQuertyShiftOff();
										isCaps=false;
										if (isEnglishCharacter()) {
											Urdu_AllUtilsValue.tmpdeletefalg=false;
										}
										kv.setShifted(false);
										kv.invalidate();
									} else {
										onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
									}
								}
							}
						}, delayMillis);
					}



					if (Urdu_AllUtilsValue.isSuggestionView&&tmpShowSuggestion)
						showhintnewkeyboard(primaryCode,ic);

					// for templates
					if (templateAdapter!=null&&flTemplate.getVisibility()==View.VISIBLE&&!Urdu_AllUtilsValue.isSwipe) 
					{

						// The upper-cased letter is what extends templateString, so the template
						// filter sees the same case as the committed text.
						templateString=templateString+code;
						templateAdapter.getFilter().filter(templateString);		    	    	    
					}
				}
				else {

					// Outside the template frame, templateString is emptied, so template filtering
					// starts only from text typed while the frame is shown.
					if (!Urdu_AllUtilsValue.isSwipe) {
						ic.commitText(String.valueOf(code), 1);	
						if (templateAdapter!=null&&flTemplate.getVisibility()==View.VISIBLE) {
							templateString=templateString+code;
							templateAdapter.getFilter().filter(templateString);
						}
						else{
							templateString="";
						}
					}

					// Code 158, which showhintnewkeyboard also treats as a word break, turns shift
					// on when auto-caps and suggestions are on, for fields with an unspecified
					// action or the no-enter flag.
					switch(getCurrentInputEditorInfo().imeOptions&(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {


					case EditorInfo.IME_ACTION_NONE:
					case EditorInfo.IME_ACTION_NEXT:
					case EditorInfo.IME_ACTION_SEARCH:
					case EditorInfo.IME_ACTION_DONE:
					case EditorInfo.IME_ACTION_GO:
					case EditorInfo.IME_ACTION_SEND:
						break;

					default:
						if (primaryCode==158) {
							if (Urdu_AllUtilsValue.isCapsOn) {
								if (tmpShowSuggestion) {

									isCaps=true;
									isCapsOnOffFlg=false;
									SelectQuertyShiftOn();
									Urdu_AllUtilsValue.tmpdeletefalg=true;
									kv.setShifted(true);
									kv.invalidate();

								} 
							}
						}
						break;
					}

					if (Urdu_AllUtilsValue.isSuggestionView&&tmpShowSuggestion)
						showhintnewkeyboard(primaryCode,ic);

					// Any ASCII lower-case letter from 97 ('a') to 122 ('z') marks shift as spent.
					if (primaryCode>=97&&primaryCode<=122) {
						isCapsOnOffFlg=true;
					}
				}

			}
			break;              
			}
		}
	}

	/**
	 * Sets the themed icons on the functional keys of keyboard by first key code. Shift and caps
	 * lock get the shift-off icon, both delete codes get the delete icon, Done gets enter and 32
	 * gets the space icon. Every rebuild needs it, because icons set on a previous keyboard object
	 * do not carry over.
	 */
	private void commonkeyTask() {
		for(Key ki : keyboard.getKeys())
		{
			switch(ki.codes[0])
			{
			case -978903: 
				ki.icon = shiftOffDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;	
			case Keyboard.KEYCODE_SHIFT: 
				ki.icon = shiftOffDrawable;
				break;
			case 32: 
				ki.icon = spaceDrawable;
				break;
			}            
		}
	}

	/**
	 * Collects the word before the cursor and shows suggestions for it.
	 */
	private void showhintnewkeyboard(int primaryCode,InputConnection ic1) {

		// Walks backwards through the text before the cursor, appending characters until it meets
		// a newline (10), space (32), '>' (62) or code 158 or 159. The word is gathered reversed
		// and reversed back at the end. Suggestions are fetched when a word was found.
		word="";
		// Example: "good mor" before the cursor collects 'r', 'o' and 'm' into "rom", meets the
		// space, reverses that to "mor" and starts the task. If the cursor directly follows a
		// separator, viewflg is still false, the strip is cleared and no task runs.
		boolean viewflg=false;
		CharSequence textdatas= ic1.getTextBeforeCursor(Integer.MAX_VALUE, 0);
		int len=textdatas.toString().length();
		// An empty field does nothing and leaves word empty.
		if (len>=1) {
			while (len!=0) {
				if (
						textdatas.toString().charAt(len-1)==10 ||
						textdatas.toString().charAt(len-1)==32 ||
						textdatas.toString().charAt(len-1)==159 ||
						textdatas.toString().charAt(len-1)==158
						) {
					Urdu_AllUtilsValue.wordExist=true;
					if (Urdu_AllUtilsValue.isSuggestionView) {
						if (!viewflg) {
							hindLayout.setVisibility(View.INVISIBLE);
							result=null;
							result=new ArrayList<>();
							hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
							mainMenu.setVisibility(View.VISIBLE);
						}					
					}

					word = new StringBuilder(word).reverse().toString();
					if (viewflg) {					
						new myAsyncTask().execute();
					}
					return;

				} else if (textdatas.toString().charAt(len-1)==62) {
					Urdu_AllUtilsValue.wordExist=true;
					if (Urdu_AllUtilsValue.isSuggestionView) {
						if (!viewflg) {
							hindLayout.setVisibility(View.INVISIBLE);
							result=null;
							result=new ArrayList<>();
							hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
							mainMenu.setVisibility(View.VISIBLE);
						}					
					}
					word = new StringBuilder(word).reverse().toString();
					if (viewflg) {
						new myAsyncTask().execute();
					}
					return;} else {
						word+=textdatas.toString().charAt(len-1) ;
						// Each character gathered swaps mainMenu for the hint strip when
						// suggestions are on.
						if (Urdu_AllUtilsValue.isSuggestionView) {
							hindLayout.setVisibility(View.VISIBLE);
							mainMenu.setVisibility(View.INVISIBLE);
							viewflg=true;
						}

						len-=1;
						continue;
					}	
			}
			// Reached when no separator precedes the word, that is, when the word starts the
			// field.
			word = new StringBuilder(word).reverse().toString();
			if (viewflg) {
				new myAsyncTask().execute();
			}
		}  

	}




	/**
	 * Previews appear only when the preview setting is on and the template panel is closed; even
	 * then the built-in preview stays off and kv.pressEvent draws the key. Sounds are played
	 * through mAudioManager at the stored volume.
	 */
	private void playKeyClick(int primaryCode) // click sound
	{
		if(Urdu_AllUtilsValue.isPreviewEnabled&&isTempPreviceDontShow)
		{
			kv.setPreviewEnabled(false);
			kv.pressEvent(primaryCode);
		}
		else{ 

			kv.setPreviewEnabled(false);
		}

		if (Urdu_AllUtilsValue.isSoundOn) 
		{
			// Delete, Done and space (32) get their own system key sounds. Every other code,
			// including editor-pad codes, plays the standard click.
			int sound = AudioManager.FX_KEYPRESS_STANDARD;
			switch (primaryCode) 
			{
			case Keyboard.KEYCODE_DELETE:
				sound =  AudioManager.FX_KEYPRESS_DELETE;

				break;
			case Keyboard.KEYCODE_DONE:
				sound =  AudioManager.FX_KEYPRESS_RETURN;
				break;
			case 32:
				sound =  AudioManager.FX_KEYPRESS_SPACEBAR;
				break;
			default: 
				sound =  AudioManager.FX_KEYPRESS_STANDARD;
				break;

			}

			mAudioManager.playSoundEffect(sound, Urdu_AllUtilsValue.mFxVolume);
		}


	}

	/**
	 * Acts on a back key release only while the in-keyboard search is open, forwarding the back
	 * press to that activity. Any key-up also stops shake detection and forgets shakeWord.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (Urdu_GoogleFActivity.SearchAct != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0)
				&& event.getAction() == KeyEvent.ACTION_UP
				&& Urdu_AllUtilsValue.isSearchOpen) {
			Urdu_GoogleFActivity.SearchAct.onBackPressed();
		}
		if(HandShakeEventManager.isListening()){
			HandShakeEventManager.stopListening();
		}
		shakeWord= "";
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPress(int primaryCode) 
	{
		// isSwiped survives only when delete is the next key pressed, so a swipe affects just that
		// one delete.
		Urdu_AllUtilsValue.lastCharCode = primaryCode;
		if (primaryCode!=Keyboard.KEYCODE_DELETE) {
			isSwiped = false;
		}

		playKeyClick(primaryCode);

		//    vibrate on keypress 

		if (Urdu_AllUtilsValue.isVibrateOn) 
		{   
			vibrate();
		} 

		kv1.setPreviewEnabled(false);



	}

	boolean isPopup;

	@Override
	public void onRelease(int primaryCode) 
	{
		Urdu_AllUtilsValue.isSwipe = false;	
		// Clears the swipe marker on release. After 22 ms the popup from kv.pressEvent is
		// dismissed and kv is redrawn.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				kv.dismissPreviewPopUp();
				kv.invalidate();

			}
		},22);
	}

	/**
	 * FLAG_IGNORE_GLOBAL_SETTING makes the tap happen even when system haptics are off, so the
	 * isVibrateOn check in onPress decides whether it happens.
	 */
	public void vibrate() 
	{
		if (mKeypressVibrationDuration < 0) 
		{
			if (kv != null) 
			{
				kv.performHapticFeedback(
						HapticFeedbackConstants.KEYBOARD_TAP,
						HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			}
		} 
		else 
		{
			if (mVibrator != null) 
			{
				mVibrator.vibrate(mKeypressVibrationDuration);
			}
		}
	}

	//	code for emoji

	public void clickeventbell(int position) {
		// Each clickevent* method commits the emoji string at the given grid position from its
		// collection. The matching loader builds its grid's adapter over that same collection.
		getCurrentInputConnection().commitText(
				Urdu_AllEmojiData.bellEmojiCollection[position], 1);
	}

	public void clickevent(int position) {
		getCurrentInputConnection().commitText(
				Urdu_AllEmojiData.peopleEmojiCollection[position], 1);

	}



	public void clickeventflower(int position) {
		getCurrentInputConnection().commitText(
				Urdu_AllEmojiData.flowerEmojiCollection[position], 1);

	}


	// People Emoji Loader
	private void initEmojiAdapter() {

		// Builds the names p1 to p189, one per grid cell, for the adapter.
		iconArrayList=null;
		iconArrayList= new ArrayList<String>();

		for (int i = 1; i <= 189; i++)
			iconArrayList.add("p" + i);

		// Unlike the other loaders, this one does not add the grid to r2. The -5000 case and the
		// people tab add it.
		r2.removeView(emojiGrid);
		emojiGrid = null;
		emojiGrid = new GridView(this);

		// 8 columns. The height is the keyboard height minus the 40 dp header (headerHeight).
		// Example: kv 800 px high with DpToPx giving 80 px for 40 dp leaves 720 px.
		emojiGrid.setNumColumns(8);
		// Eight columns. The height is kv's height minus headerHeight, so a kv of 800 px with a
		// header of 80 px gives a grid of 720 px.
		emojiGrid.setGravity(Gravity.CENTER);
		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight()-headerHeight));

		// Adapter type 0 with the people collection. The loaders use types 0 to 4 for people,
		// flower, bell, car and symbol.
		adapter = new Urdu_EmojiAdapter(getApplicationContext(), iconArrayList, 0,
				Urdu_AllEmojiData.peopleEmojiCollection);

		emojiGrid.setAdapter(adapter);
	}


	// Flower Emoji Loader
	private void getFlower() {

		iconArrayList=null;
		iconArrayList= new ArrayList<String>();

		// Each tab loader removes the old grid before building a new one, so grids do not stack in
		// r2. Flower uses f1 to f116.
		r2.removeView(emojiGrid);

		for (int i = 1; i <= 116; i++)
			iconArrayList.add("f" + i);
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);

		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight()-headerHeight));
		adapter = new Urdu_EmojiAdapter(getApplicationContext(), iconArrayList,

				1, Urdu_AllEmojiData.flowerEmojiCollection);

		emojiGrid.setAdapter(adapter);
		r2.addView(emojiGrid);

	}

	// Bell Emoji Loader
	private void getBell() {

		iconArrayList=null;
		iconArrayList= new ArrayList<String>();

		r2.removeView(emojiGrid);
		// Bell uses b1 to b229 and adapter type 2.
		for (int i = 1; i <= 229; i++)
			iconArrayList.add("b" + i);

		emojiGrid = null;
		emojiGrid = new GridView(this);

		emojiGrid.setNumColumns(8);
		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight()-headerHeight));
		adapter = new Urdu_EmojiAdapter(getApplicationContext(), iconArrayList,
				2, Urdu_AllEmojiData.bellEmojiCollection);
		emojiGrid.setAdapter(adapter);
		r2.addView(emojiGrid);
	}
	// Car Emoji Loader
	private void getcar() {

		iconArrayList=null;
		iconArrayList= new ArrayList<String>();

		r2.removeView(emojiGrid);
		// Car uses c1 to c98 and adapter type 3.
		for (int i = 1; i <= 98; i++)
			iconArrayList.add("c" + i);
		emojiGrid = null;
		emojiGrid = new GridView(this);

		emojiGrid.setNumColumns(8);
		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight()-headerHeight));
		adapter = new Urdu_EmojiAdapter(getApplicationContext(), iconArrayList, 3,
				Urdu_AllEmojiData.carEmojiCollection);

		emojiGrid.setAdapter(adapter);
		r2.addView(emojiGrid);
	}
	// Symbol Emoji Loader
	private void getSymbols() {

		iconArrayList=null;
		iconArrayList= new ArrayList<String>();

		r2.removeView(emojiGrid);

		// Symbol uses s1 to s206 and adapter type 4.
		for (int i = 1; i <= 206; i++)
			iconArrayList.add("s" + i);

		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, kv.getHeight()-headerHeight));
		adapter = new Urdu_EmojiAdapter(getApplicationContext(), iconArrayList, 4,
				Urdu_AllEmojiData.symbolEmojiCollection);

		emojiGrid.setAdapter(adapter);
		r2.addView(emojiGrid);
	}

	/**
	 * Delete Emojies
	 */
	private void deleteemoji() {
		// Deletes one character before the cursor, or two when they form a surrogate pair, using
		// the same tests as the delete key but without the template, shake and auto-shift steps.
		// At the start of the field, charAt throws and nothing is deleted.
		try {
			CharSequence c=getCurrentInputConnection().getTextBeforeCursor(1, 0);
			char charCurrent=c.charAt(0);
			if (Character.isLetter(charCurrent)) {
				Log.d("main", "isLetter");
			} else if (Character.isISOControl(charCurrent)) {
				Log.d("main", "isIsoCHar");
			}else if (Character.isDigit(charCurrent)) {
				Log.d("main", "isDigit");
			} else if (Character.isHighSurrogate(charCurrent)) {
				Log.d("main", "isHigh Surrigate");
			} else if (Character.isDefined(charCurrent)) {
				Log.d("main", "isDefined");

				if (Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0))) {
					Log.d("main", "isEmojiHigh");
					getCurrentInputConnection().deleteSurroundingText(2, 0);
					return;
				}

			}	
			getCurrentInputConnection().deleteSurroundingText(1, 0);

		} catch (Exception e) {
			Log.d("main", "Exception deleting no char " + e);
		}

	}

	/**
	 * Apply tab bgdrawable except present one.
	 * 
	 * @param tag
	 */
	private void setTabBg(int tag,int i) {

		// Each tab's tag string is parsed as its index. Example: tag 2 gives that tab resid[2] and
		// every other tab selector[its own tag].
		for (ImageButton btn : ibtnArrayList) {
			int tg = Integer.parseInt((String) btn.getTag());

			if (tg == tag) {
				btn.setBackgroundResource(resid[tag]);
			} else {
				btn.setBackgroundResource(selector[tg]);
			}

		}

	}


	private void initArrayList(View vv) {
		// setHintString runs first because it finds hindLayout and hlist, which the handlers wired
		// below use.
		setHintString();
		flTemplate= (FrameLayout) mainView.findViewById(R.id.urd_fl_template);
		templateLayout = (RelativeLayout) mainView.findViewById(R.id.urd_templateLayout);
		optionMenus = (RelativeLayout) mainView.findViewById(R.id.urd_customMenulay);
		Text_options_pad = (RelativeLayout) mainView.findViewById(R.id.urd_customText_option_pad);


		mainView.findViewById(R.id.urd_closeImeButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Hides the keyboard and tells kv it is closing, finishes the search activity if
				// one is open, and stops shake detection.
				requestHideSelf(0);
				isTemplateAdded=false;
				kv.closing();

				if (Urdu_GoogleFActivity.SearchAct!=null) {
					Urdu_GoogleFActivity.SearchAct.finish();
				}

				//				shake gesture background service stop
				if(HandShakeEventManager.isListening()){
					HandShakeEventManager.stopListening();
				}
				shakeWord= "";

			}
		});


		mainView.findViewById(R.id.urd_setKeyboardLay1Btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SetKeyBoardLayout1();

			}
		});
		mainView.findViewById(R.id.urd_setKeyboardLay2Btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SetKeyBoardLayout2();
			}
		});


		// The theme button toggles the option menu through OnClickTheme.
		mainView.findViewById(R.id.urd_btnTheme).setOnClickListener(OnClickTheme);


		ibtnArrayList = null;
		ibtnArrayList = new ArrayList<ImageButton>();

		// Tabs are collected in the order people, flower, bell, car and symbol, matching adapter
		// types 0 to 4.
		ibtnArrayList.add((ImageButton) vv.findViewById(R.id.urd_emojis_tab_1_people));
		ibtnArrayList.add((ImageButton) vv.findViewById(R.id.urd_emojis_tab_1_flower));	
		ibtnArrayList.add((ImageButton) vv.findViewById(R.id.urd_emojis_tab_1_bell));
		ibtnArrayList.add((ImageButton) vv.findViewById(R.id.urd_emojis_tab_1_car));
		ibtnArrayList.add((ImageButton) vv.findViewById(R.id.urd_emojis_tab_1_symbol));

		// The vibrator helper and audio manager are fetched again for each new view.
		mVibrator = SetVibrateCompact.getInstance(this);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		mainMenu = (LinearLayout) mainView.findViewById(R.id.urd_mainMenuLay);



		mainView.findViewById(R.id.urd_btn_Search).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the template frame and starts the search activity in a cleared new task,
				// unless a search is already open.
				isTempPreviceDontShow=true;
				flTemplate.setVisibility(View.INVISIBLE);
				isPopupOpen=false;
				if (!Urdu_AllUtilsValue.isSearchOpen) {
					Intent fontIntent=new Intent(getApplicationContext(),
							Urdu_GoogleFActivity.class);
					fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					fontIntent.putExtra("fontflg", true);
					startActivity(fontIntent);
				}
			}
		});

		mainView.findViewById(R.id.urd_addTemplate).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mainMenu.getVisibility()==View.INVISIBLE) {
					hindLayout.setVisibility(View.INVISIBLE);
					result=null;
					result=new ArrayList<>();
					hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}

				// One leading space is dropped, so " hi there" is saved as "hi there".
				if (templateString.startsWith(" ")) {
					templateString=templateString.substring(1, templateString.length());
				}
				edit = prefs.edit();
				Set<String> set = new HashSet<String>();
				Urdu_AllUtilsValue.TemplatsArray.add(templateString);
				templateString="";
				isTemplateAdded=true;
				isTempPreviceDontShow=true;
				templateLayout.setVisibility(View.INVISIBLE);
				flTemplate.setVisibility(View.INVISIBLE);
				lvTemplate.setVisibility(View.VISIBLE);

				// The whole TemplatsArray is stored as a string set under "templates". Stored
				// copies therefore lose duplicates and order, while the in-memory list keeps both.
				set.addAll(Urdu_AllUtilsValue.TemplatsArray);
				edit.putStringSet("templates", set);
				edit.apply();

				// A fresh adapter is built over the updated list. A space is then committed after
				// the typed text.
				templateAdapter = new Urdu_TemplatesDataAdapter(getApplicationContext(), Urdu_AllUtilsValue.TemplatsArray);
				lvTemplate.setAdapter(templateAdapter);
				lvTemplate.setTextFilterEnabled(true);
				getCurrentInputConnection().commitText(" ", 1);

				Toast.makeText(getApplicationContext(),"Successfully Template Added", Toast.LENGTH_LONG).show();
			}
		});

		mainView.findViewById(R.id.urd_btn_template).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the template panel. Template state is cleared, kv1, the keyboardly panel,
				// the emoji grid, listview and the option menu are hidden, and search_templates
				// shows the frame over a rebuilt letter keyboard; isTempPreviceDontShow false also
				// stops previews while it is open.
				tempTemplateList=null;
				tempTemplateList=new ArrayList<String>();
				isTempPreviceDontShow=false;
				setClick=false;
				isPopupOpen=false;
				isTemplateAdded=false;
				if (kv1.getVisibility()==View.VISIBLE) {
					kv1.setVisibility(View.INVISIBLE);
				}
				if (keyboardly.getVisibility()==View.VISIBLE) {
					keyboardly.setVisibility(View.INVISIBLE);
				}


				r2.removeView(emojiGrid);
				r2.removeView(view_addText);
				r2.removeView(listview);
				headertext.setVisibility(View.INVISIBLE);
				optionMenus.setVisibility(View.INVISIBLE);
				search_templates();

			}
		});

	}

	public void clickeventcar(int position) {
		getCurrentInputConnection().commitText(
				Urdu_AllEmojiData.carEmojiCollection[position], 1);
	}

	public void clickeventsymbol(int position) {
		getCurrentInputConnection().commitText(
				Urdu_AllEmojiData.symbolEmojiCollection[position], 1);
	}

	/**************************************************************************
	 * Create custom top menu lay, Menu Screen when user
	 * click top right options
	 */

	private void addoptionLayout() {
		// Shows the option menu in optionMenus at kv's current height. keyboardly takes the same
		// size, so both cover the keyboard area, and the menu list inside is 30 dp shorter than
		// kv.
		kv.setVisibility(ImageView.INVISIBLE);
		if (Text_options_pad.getVisibility() == View.VISIBLE) {
			Text_options_pad.setVisibility(View.INVISIBLE);
		}
		if (keyboardly.getVisibility()==ViewGroup.VISIBLE) {
			keyboardly.setVisibility(View.INVISIBLE);			
		}
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		optionMenus.setVisibility(ViewGroup.VISIBLE);
		optionMenus.removeAllViews();

		RelativeLayout.LayoutParams paramass=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(kv.getHeight()));
		optionMenus.setLayoutParams(paramass);
		keyboardly.setLayoutParams(paramass);

		optionMenus.setBackgroundColor(Color.TRANSPARENT);

		optionMenus.setGravity(Gravity.START | Gravity.TOP);

		LayoutInflater inflater = getLayoutInflater();
		View vi = inflater.inflate(
				R.layout.urdu_keyboard_menu, null);

		((AdView) vi.findViewById(R.id.adView)).loadAd(adRequest);

		vi.findViewById(R.id.urd_menus).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(kv.getHeight()-Urdu_AllUtilsValue.DpToPx(getApplicationContext(), 30))));

		// Button 1 opens the keyboardly panel with the language list through
		// setkeyboardLayoutData.
		vi.findViewById(R.id.urd_imageButton1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isPopupOpen=false;
				setkeyboardLayoutData();
				optionMenus.removeAllViews();
			}
		});

		vi.findViewById(R.id.urd_imageButton2).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Theme Screen
				Intent flgIntent=new Intent(getApplicationContext(),
						Urdu_SelectThemeActivity.class);
				// The theme, font and settings screens are activities, so each needs
				// FLAG_ACTIVITY_NEW_TASK when started from the service.
				flgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				flgIntent.putExtra("flgbool", true);
				startActivity(flgIntent);
			}
		});
		
		vi.findViewById(R.id.urd_imageButton3).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Font Screen
				Intent fontIntent=new Intent(getApplicationContext(),
						Urdu_SelectFontActivity.class);
				fontIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fontIntent.putExtra("fontflg", true);
				startActivity(fontIntent);				
			}
		});
		
		vi.findViewById(R.id.urd_imageButton4).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text Editor Screen
				isPopupOpen=false;
				if (mainMenu.getVisibility()==View.INVISIBLE) {
					hindLayout.setVisibility(View.INVISIBLE);
					result=null;
					result=new ArrayList<>();
					hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
					mainMenu.setVisibility(View.VISIBLE);
				}

				if (keyboardly.getVisibility()==ViewGroup.VISIBLE) {
					keyboardly.setVisibility(View.INVISIBLE);			
				}

				r2.removeView(emojiGrid);
				r2.removeView(view_addText);	
				r2.removeView(listview);
				headertext.setVisibility(View.GONE);
				optionMenus.setVisibility(ViewGroup.GONE);
				
				// The editor pad takes kv's height. kv hides and kv1 shows R.xml.editor, which is
				// stored in keyboard, so leaving the pad must rebuild the letter layout.
				Text_options_pad.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						(kv.getHeight())));
				Text_options_pad.setVisibility(View.VISIBLE);
				kv.setVisibility(ImageView.INVISIBLE);
				kv1.setPreviewEnabled(false);							        
				kv1.setVisibility(ImageView.VISIBLE);
				keyboard = new MyKeypadDataView(getApplicationContext(), R.xml.editor, keybpardHeight,1);

				// Editor keys get the untinted edit icons and arrow icons by their codes. Enter
				// and shift keep the themed icons.
				for(Key k : keyboard.getKeys())
				{
					switch(k.codes[0])
					{
					case -978903: 
						k.icon = shiftOffDrawable;
						break;
					case -2264:
						k.icon = deletetmp;
						break;
					case -2255:
						k.icon = arrowright;
						break;
					case -2253:
						k.icon = arrowleft;
						break;
					case -2251:
						k.icon = arrowup;
						break;
					case -2258:
						k.icon = arrowdown;
						break;
					case Keyboard.KEYCODE_DELETE:
						k.icon = deletetmp;
						break;
					case Keyboard.KEYCODE_DONE:
						k.icon = enterDrawable;
						break;	
					case Keyboard.KEYCODE_SHIFT: 
						k.icon = shiftOffDrawable;
						break;
					case 32: 
						k.icon = spacetmp;
						break;
					}            
				}
				kv1.setKeyboard(keyboard);
				// isEditorisOpen and setClick tell the emoji and theme buttons to rebuild the
				// letter layout when the pad is left.
				isEditorisOpen= true;
				setClick  = true;
				kv1.setVisibility(ImageView.VISIBLE);
				Text_options_pad.setVisibility(ImageView.VISIBLE);
			}
		});
		
		vi.findViewById(R.id.urd_imageButton5).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keyboard IME Setting Screen
				Intent settingIntent=new Intent(getApplicationContext(),
						Urdu_KeyboardIMESettingActivity.class);
				settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				settingIntent.putExtra("backflg", true);
				startActivity(settingIntent);
			}
		});
		
		vi.findViewById(R.id.urd_imageButton6).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Voice To Text Screen
				try {
					mVoiceRecognitionTrigger.startVoiceRecognition(getImeLanguage());
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error"+e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
		// The voice button is hidden when the voice IME is missing or the field disallows it.
		if (!isVoiceBtnShow) {
			vi.findViewById(R.id.urd_imageButton6).setVisibility(View.INVISIBLE);
		}

		optionMenus.addView(vi, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		isPopupOpen=true;
	}

	// image load

	public void initImageLoader(Context context) {
		// Configures the shared ImageLoader singleton: lower thread priority, one cached size per
		// image in memory, MD5 file names on disk, and newest tasks first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		// Initialize ImageLoader with configuration.
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(config);
	}


	/**
	 * Shows the template frame over a freshly built letter keyboard. It binds the template list to
	 * a new filterable adapter over TemplatsArray, which the character and delete keys drive
	 * through templateString.
	 */
	private void search_templates() {

		flTemplate.setVisibility(View.VISIBLE);
		isTemplateOpen=true;

		SelectQuerty();
		for(Key k : keyboard.getKeys())
		{
			switch(k.codes[0])
			{
			case -978903: 
				k.icon = shiftOffDrawable;
				break;
			case -2264:
				k.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				k.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				k.icon = enterDrawable;
				break;	
			case Keyboard.KEYCODE_SHIFT: 
				k.icon = shiftOffDrawable;
				break;
			case 32: 
				k.icon = spaceDrawable;
				break;
			}            
		}


		kv.setKeyboard(keyboard);		


		kv.setVisibility(ImageView.VISIBLE);	
		isEditorisOpen=false;


		lvTemplate = (ListView) mainView.findViewById(R.id.urd_list_view);	

		templateAdapter = new Urdu_TemplatesDataAdapter(getApplicationContext(), Urdu_AllUtilsValue.TemplatsArray);


		lvTemplate.setAdapter(templateAdapter);
		lvTemplate.setTextFilterEnabled(true);


	}
	/**
	 * Swaps the template list for the add-template view, but only while the template frame is up
	 * and the add view is hidden.
	 */
	public void templateAddFunction(){
		if(templateAdapter!=null&&flTemplate.getVisibility()==View.VISIBLE&&templateLayout.getVisibility()==View.INVISIBLE) {
			templateLayout.setVisibility(View.VISIBLE);
			lvTemplate.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Removes the typed prefix held in tempTemplateItem, commits the chosen template followed by a
	 * space, and closes the frame. Example: prefix "hel" and template "hello there" delete 3
	 * characters and commit "hello there ".
	 */
	public void onTemplateItemClick(String sendText) {

		if (mainMenu.getVisibility()==View.INVISIBLE) {
			hindLayout.setVisibility(View.INVISIBLE);
			result=null;
			result=new ArrayList<>();
			hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result,selectedTheme,hlist.getWidth()));
			mainMenu.setVisibility(View.VISIBLE);
		}

		isTempPreviceDontShow=true;
		ims.getCurrentInputConnection().deleteSurroundingText(Urdu_AllUtilsValue.tempTemplateItem.length(), 0);
		ims.getCurrentInputConnection().commitText(sendText+" ", 1);
		Urdu_AllUtilsValue.tempTemplateItem = "";
		templateString="";
		flTemplate.setVisibility(View.INVISIBLE);
		isTemplateAdded=false;

	}


	/**
	 * Looks up a drawable id by name in this package. getIdentifier returns 0 when no such
	 * drawable exists.
	 */
	public int getResId(String resName, Class<?> c) {
		return getResources().getIdentifier(resName, "drawable",
				getPackageName());
	}

	/**
	 * Layout modes 0 to 4 are saved under the "layout" preference; the mode selects which table
	 * family SelectQuerty and the shift methods use.
	 */
	public void SetKeyBoardLayout1(){
		// Switches to layoutMode 0 and stores it under "layout". Nothing is built before the mode
		// changes; the shift step at the end builds the new layout.
		setClick = false;
		isNewCapital= false;

		keyboardly.setVisibility(ViewGroup.INVISIBLE);
		kv.setVisibility(ViewGroup.VISIBLE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Urdu_AllUtilsValue.layoutMode=0;
		edit.putInt("layout",Urdu_AllUtilsValue.layoutMode );
		edit.commit();
		// With auto-caps on, isCaps is cleared first so the shift toggle starts the new layout
		// shifted; with it off the new layout comes unshifted.
		if (!isNewCapital) {
			if (Urdu_AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;	
				isCaps=false;

				onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
			} else {
				isCaps=false;
				SelectQuertyShiftOff();
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}
	/**
	 * Returns from the language panel. It shows the menu strip, re-enables the email layout only
	 * for language 0 in an email field, then stores layoutMode 0 and rebuilds through the same
	 * shift step as SetKeyBoardLayout1.
	 */
	public void SetSelectKeyBoard(){

		mainMenu.setVisibility(View.VISIBLE);
		hindLayout.setVisibility(View.INVISIBLE);
		setClick = false;
		
		kv.init();
		if (Urdu_AllUtilsValue.CurrentLang!=0) {
        	isEmailAddress = false;
        }else{
        	if (Urdu_AllUtilsValue.CurrentLang==0&&isEmailbox) {
        		isEmailAddress=true;
        	}	
        	
        }
		
		isNewCapital= false;
		keyboardly.setVisibility(ViewGroup.INVISIBLE);
		kv.setVisibility(ViewGroup.VISIBLE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Urdu_AllUtilsValue.layoutMode=0;
		edit.putInt("layout",Urdu_AllUtilsValue.layoutMode );
		edit.commit();
		if (!isNewCapital) {
			if (Urdu_AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;	
				isCaps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
			} else {
				isCaps=false;
				SelectQuertyShiftOff();
			}
		}

		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}

	public void SetKeyBoardLayout2(){
		setClick = false;
		isNewCapital= false;
		// The letter layout is rebuilt through -2830 before layoutMode is updated.
		onKey(-2830, new int[]{-1,-1,-1,-1,-1,-1,
				-1,-1,-1,-1,-1,-1});
		keyboardly.setVisibility(ViewGroup.INVISIBLE);
		kv.setVisibility(ViewGroup.VISIBLE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		// layoutMode changes only after -2830 has run, so the shift step below builds the new
		// mode's layout. Example: from mode 0, -2830 builds defaultquerty, then with auto-caps off
		// SelectQuertyShiftOff builds default3keyquerty.
		Urdu_AllUtilsValue.layoutMode=1;		
		edit.putInt("layout",Urdu_AllUtilsValue.layoutMode );
		edit.commit();
		// isNewCapital was cleared at the top and -2830 does not set it, so this block runs.
		if (!isNewCapital) {
			if (Urdu_AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;	
				isCaps=false;

				onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
			} else {
				isCaps=false;
				SelectQuertyShiftOff();
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}

	/**
	 * Same sequence as SetKeyBoardLayout2, storing layoutMode 2.
	 */
	public void SetKeyBoardLayout3(){
		isNewCapital= false;
		onKey(-2830, new int[]{-1,-1,-1,-1,-1,-1,
				-1,-1,-1,-1,-1,-1});

		keyboardly.setVisibility(ViewGroup.INVISIBLE);
		kv.setVisibility(ViewGroup.VISIBLE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Urdu_AllUtilsValue.layoutMode=2;
		edit.putInt("layout",Urdu_AllUtilsValue.layoutMode );
		edit.commit();
		if (!isNewCapital) {
			if (Urdu_AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;	
				isCaps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
			} else {
				isCaps=false;
				SelectQuertyShiftOff();
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}

	/**
	 * Same sequence as SetKeyBoardLayout2, storing layoutMode 3.
	 */
	public void SetKeyBoardLayout4(){
		isNewCapital= false;
		onKey(-2830, new int[]{-1,-1,-1,-1,-1,-1,
				-1,-1,-1,-1,-1,-1});
		keyboardly.setVisibility(ViewGroup.INVISIBLE);
		kv.setVisibility(ViewGroup.VISIBLE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Urdu_AllUtilsValue.layoutMode=3;
		edit.putInt("layout",Urdu_AllUtilsValue.layoutMode );
		edit.commit();
		if (!isNewCapital) {
			if (Urdu_AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;	
				isCaps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
			} else {
				isCaps=false;
				SelectQuertyShiftOff();
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}

	/**
	 * Same sequence as SetKeyBoardLayout2, storing layoutMode 4.
	 */
	public void SetKeyBoardLayout5(){
		isNewCapital= false;
		onKey(-2830, new int[]{-1,-1,-1,-1,-1,-1,
				-1,-1,-1,-1,-1,-1});
		keyboardly.setVisibility(ViewGroup.INVISIBLE);
		kv.setVisibility(ViewGroup.VISIBLE);
		isEditorisOpen=false;
		r2.removeView(emojiGrid);
		headertext.setVisibility(View.GONE);
		edit = prefs.edit();
		Urdu_AllUtilsValue.layoutMode=4;
		edit.putInt("layout",Urdu_AllUtilsValue.layoutMode );
		edit.commit();
		if (!isNewCapital) {
			if (Urdu_AllUtilsValue.isCapsOn) {
				isCapsOnOffFlg = false;	
				isCaps=false;
				onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
			} else {
				isCaps=false;
				SelectQuertyShiftOff();
			}
		}
		kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
	}

	/**
	 * Returns false for the listed CurrentLang indexes. setButtonVisibity uses the same set to
	 * hide the second layout button, and addLayout uses it to offer a single choice.
	 */
	public boolean hasSwitchLayout() {

		return (Urdu_AllUtilsValue.CurrentLang != 3 && Urdu_AllUtilsValue.CurrentLang != 13
				&& Urdu_AllUtilsValue.CurrentLang != 17 && Urdu_AllUtilsValue.CurrentLang != 21
				&& Urdu_AllUtilsValue.CurrentLang != 22 && Urdu_AllUtilsValue.CurrentLang != 23
				&& Urdu_AllUtilsValue.CurrentLang != 27 && Urdu_AllUtilsValue.CurrentLang != 32
				&& Urdu_AllUtilsValue.CurrentLang != 37 && Urdu_AllUtilsValue.CurrentLang != 41
				&& Urdu_AllUtilsValue.CurrentLang != 42 && Urdu_AllUtilsValue.CurrentLang != 43
				&& Urdu_AllUtilsValue.CurrentLang != 44 && Urdu_AllUtilsValue.CurrentLang != 45
				);

	}


	View.OnClickListener OnClickTheme =new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Toggles the option menu. With a panel open (setClick true), it closes everything
			// back to kv, first rebuilding the letter layout if the editor pad had replaced
			// keyboard; otherwise it opens the menu.
			isTemplateAdded=false;
			isEmojiClick=false;
			Urdu_AllUtilsValue.wordExist = true;
			if (Text_options_pad.getVisibility() == View.VISIBLE) {
				Text_options_pad.setVisibility(View.INVISIBLE);
			}
			if(setClick){
				if(isEditorisOpen){
					SelectQuerty();
					kv.setKeyboard(keyboard);
					kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
				}

				setClick = false;
				optionMenus.setVisibility(View.GONE);
				optionMenus.removeAllViews();
				keyboardly.setVisibility(ImageView.GONE);
				kv.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
				kv.setVisibility(ViewGroup.VISIBLE);
				r2.removeView(emojiGrid);
				headertext.setVisibility(View.GONE);
				isEditorisOpen = false; 
			}else{
				addoptionLayout();
				setClick = true;
				isPopupOpen=true;
			}

		}
	};

	AdapterView.OnItemClickListener SuggectionItemClickEvent=new OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			isSwiped = false;
			isWordsComesFromDelete=false;
			String comleteWord  = (String)parent.getItemAtPosition(position);
			// Ignored when no word was gathered. shakeWord keeps the typed word so a shake can
			// undo the replacement.
			if (!word.equals("")) {
				shakeWord=word;
				// A quoted entry (the typed word, added by the task) or "Touch to add" saves the
				// word in lower case to SuggestionWords and commits a space. When the list came
				// from "Touch to add", the other entry does the same.
				if (!(comleteWord.equals("Touch to add") ||
						comleteWord.startsWith("\"")&&comleteWord.endsWith("\"") )) {
					if (result.contains("Touch to add")) {
						if (!Urdu_AllUtilsValue.SuggestionWords.contains(word.toLowerCase())) {
							Urdu_AllUtilsValue.SuggestionWords.add(word.toLowerCase());
						}
						Toast.makeText(getApplicationContext(), "Word Added Successfully",
								Toast.LENGTH_LONG).show();
						getCurrentInputConnection().commitText(" ",1);
						word="";
					} else {

						// Removes the typed word before the cursor, then commits the chosen word.
						getCurrentInputConnection().deleteSurroundingText(word.length(), 0);
						// Example: word "helo" with choice "hello" deletes 4 characters and
						// commits "hello".
						getCurrentInputConnection().commitText(comleteWord,1); 
						word="";
					}
				} else {
					if (!Urdu_AllUtilsValue.SuggestionWords.contains(word.toLowerCase())) {
						Urdu_AllUtilsValue.SuggestionWords.add(word.toLowerCase());
					}

					Toast.makeText(getApplicationContext(), "Word Added Successfully",
							Toast.LENGTH_LONG).show();
					getCurrentInputConnection().commitText(" ",1);
					word="";
				}

				hindLayout.setVisibility(View.INVISIBLE);
				result=null;
				result=new ArrayList<>();

				hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), 
						result, selectedTheme,hlist.getWidth()));
				mainMenu.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Fetches suggestions for word off the main thread. onPreExecute shows a single blank entry,
	 * doInBackground stores getSuggestion's list in the result field, and onPostExecute arranges
	 * and shows it.
	 */
	private class myAsyncTask extends AsyncTask<Void, Void, Void>{


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// This is a local list, so the result field is untouched until doInBackground assigns
			// it.
			ArrayList<String> result=new ArrayList<String>();
			result.add("");
			hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(),
					result, selectedTheme,hlist.getWidth()));
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (!word.equals("")) {
					result=Urdu_AllUtilsValue.getSuggestion(word);
				}
			} catch (Exception e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result1) {

			try {
				if (word.equals("")) {
					ArrayList<String> result=new ArrayList<String>();
					result.add("");
					hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(),
							result, selectedTheme,hlist.getWidth()));
				} else {
					// Matches are de-duplicated through a HashSet, which drops their order, and
					// then sorted by MyComparator. Example: word "ap" with matches "apple", "app",
					// "apple" gives "\"ap\"", "app", "apple", the quoted typed word first because
					// "ap" itself is not a match.
					if (result.size()>=1) { 
						try {
							if (!result.contains(word.toLowerCase()))
							{
								Set<String> hs=new HashSet<String>();
								hs.addAll(result);
								result.clear();
								result.addAll(hs);
								Collections.sort(result,new MyComparator());
								result.add(0,"\""+word+"\"");
								hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(), result, selectedTheme,hlist.getWidth()));	
							} else {
								Set<String> hs=new HashSet<String>();
								hs.addAll(result);
								result.clear();
								result.addAll(hs);
								Collections.sort(result,new MyComparator());
							}
						} catch (Exception e) {
							result=null;
						}
						if (result!=null) {
							hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(),
									result, selectedTheme,hlist.getWidth()));
						}    							
					} else if (result.size()<=0) {

						// With no matches, the strip shows the word and "Touch to add", which the
						// click listener treats as a request to add the word.
						result=null;
						result=new ArrayList<String>();
						result.add(word);
						result.add("Touch to add");			
						hlist.setAdapter(Urdu_AllUtilsValue.setSuggestionAdapter(getApplicationContext(),
								result, selectedTheme,hlist.getWidth()));
					}
				}	
			} catch (Exception e) {
				// Any failure, such as result still being null because getSuggestion threw, clears
				// word and brings back the menu strip.
				word="";
				hindLayout.setVisibility(View.INVISIBLE);
				mainMenu.setVisibility(View.VISIBLE);
			}

			super.onPostExecute(result1);
		}
	}

	public class MyComparator implements Comparator<String>
	{   

		@Override
		public int compare(String lhs, String rhs) {
			// Orders by length first and then alphabetically, so "cat", "at" and "bat" sort to
			// "at", "bat", "cat".
			return lhs.length()>rhs.length()?1: (lhs.length()<rhs.length() ? -1 : lhs.compareTo(rhs));
		}
	}
	/**
	 * Text and swipe callbacks from the keyboard views are ignored.
	 */
	@Override
	public void onText(CharSequence text) {
	}
	@Override
	public void swipeUp() {
	}
	@Override
	public void swipeRight() {
	}
	@Override
	public void swipeLeft() {
	}
	@Override
	public void swipeDown() {
	}

	@Override
	public void onFinishInput() {
		Log.d("main", "finish input");
		super.onFinishInput();
	}

	/**
	 * Runs DictionaryLoad once. Its results land in the static SuggestionWords, so later views
	 * reuse them.
	 */
	private void loadDictionary() {
		new DictionaryLoad().execute("load");
	}

	private class DictionaryLoad extends AsyncTask<String, String, String>{
		private String resp = "load"; 
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			//Setup default Dictionary

			AddDictionaryWord();
			getMobileData();
			return resp;
		}

		@Override
		protected void onProgressUpdate(String... text) {
		}

		@Override
		protected void onPostExecute(String result) {
			// Back on the main thread, marks the dictionary loaded, stores the flag, and removes
			// duplicates through a HashSet, which drops the list's order.
			Urdu_AllUtilsValue.isDictionaryLoad = true;	    			
			edit.putBoolean("dictionaryisLoad", true);
			edit.commit();

			Set<String> hs=new HashSet<String>();
			hs.addAll(Urdu_AllUtilsValue.SuggestionWords);
			Urdu_AllUtilsValue.SuggestionWords.clear();
			Urdu_AllUtilsValue.SuggestionWords.addAll(hs);
		}
	}

	public void getMobileData() {

		try 
		{

			ContentResolver cr = getContentResolver();
			// Each contact display name is split on single spaces, and every part not yet in
			// SuggestionWords is added. Names without spaces are added whole and null names are
			// skipped, so "Ann Lee" adds "Ann" and "Lee".
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
					null, null, null, null);

			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {

					String tmpdata=cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if (tmpdata == null) {
						continue;
					}
					if (tmpdata.contains(" ")) {
						String[] sd=tmpdata.split(" ");
						for (int i = 0; i < sd.length; i++) {
							if (!Urdu_AllUtilsValue.SuggestionWords.contains(sd[i])) {
								Urdu_AllUtilsValue.SuggestionWords.add(sd[i]);
							}
						}
					} else {
						if (!Urdu_AllUtilsValue.SuggestionWords.contains(tmpdata)) {
							Urdu_AllUtilsValue.SuggestionWords.add(tmpdata);
						}
					}
				}
			}    		
			cur.close();
		} catch (Exception e) {
		}
		// get default Dictionary
		try {
			// User-dictionary words are split the same way. An exception here ends only this
			// source, since the contacts step has its own catch.
			Cursor cursor=getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, 
					null, null);

			while (cursor.moveToNext()) 
			{
				String tmpdata=cursor.getString(cursor.getColumnIndex(UserDictionary.Words.WORD));
				if (tmpdata.contains(" ")) {
					String[] sd=tmpdata.split(" ");
					for (int i = 0; i < sd.length; i++) {
						if (!Urdu_AllUtilsValue.SuggestionWords.contains(sd[i])) {
							Urdu_AllUtilsValue.SuggestionWords.add(sd[i]);
						}
					}
				} else {
					if (!Urdu_AllUtilsValue.SuggestionWords.contains(tmpdata)) {
						Urdu_AllUtilsValue.SuggestionWords.add(tmpdata);
					}
				}

			}
			cursor.close();
		} catch (Exception e) {
		}

	}

	public void AddDictionaryWord() {
		BufferedReader reader;
		try 
		{
			// Each line of wordlist.txt in the app's assets becomes one entry. A read error stops
			// loading and keeps the words read so far.
			reader = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
			String line;
			while((line = reader.readLine())!=null)
			{
				Urdu_AllUtilsValue.SuggestionWords.add(line);
			}
			reader.close();
		}
		catch (IOException e) 
		{
		}
	}

	private void  setHintString() {

		// Finds the hint strip and list in the current view and routes suggestion clicks to
		// SuggectionItemClickEvent.
		hindLayout = (LinearLayout)  mainView.findViewById(R.id.urd_hintword);
		hlist = (HorizontalListView) mainView.findViewById(R.id.urd_horizontalListView1);
		hlist.setVisibility(ListView.VISIBLE);
		hlist.setOnItemClickListener(SuggectionItemClickEvent);

	}

	private void deleteText(String data,char charCurrent) {
		// data is the field's text after the delete. Only an empty field matters: for the
		// languages isEnglishCharacter lists, shift goes on and kv is drawn shifted.
		if (data.length()<=0) {
			if (isEnglishCharacter()) {
				isCaps=true;
				isCapsOnOffFlg = false;
				Urdu_AllUtilsValue.tmpdeletefalg=true;
				kv.setShifted(true);
				kv.invalidate();
			}
		}
	}

	/**
	 * Refreshes the second-layout button and the language list with shift state, then opens the
	 * keyboardly panel in kv's place, but only when tmp_flg is 0.
	 */
	private void setkeyboardLayoutData() {
		setButtonVisibity();
		langlist(mainView);

		if (optionMenus.getVisibility()==ViewGroup.VISIBLE) {
			optionMenus.setVisibility(View.INVISIBLE);
		}
		if (Urdu_AllUtilsValue.tmp_flg==0) {

			keyboardly.setVisibility(ViewGroup.VISIBLE);
			keyboardly.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
			kv.setVisibility(View.INVISIBLE);
			r2.removeView(emojiGrid);
			headertext.setVisibility(View.GONE);
			isCaps=false;
		}
	}
	private void allkeyboardclickEvent(final int selectThemeNumber) {

		mainView.findViewById(R.id.urd_btn_emoji).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The emoji button marks the people tab pressed, opens the panel through
				// onKey(-5000) and then clears isCaps.
				setTabBg(0,selectThemeNumber);
				onKey(-5000, new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
				isCaps=false;
			}
		});


		// The top-bar icons take the theme's text colour by selectedTheme, which onCreateInputView
		// sets before calling this method.
		emojiDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[selectedTheme]), PorterDuff.Mode.SRC_IN));
		tempateDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[selectedTheme]), PorterDuff.Mode.SRC_IN));
		searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[selectedTheme]), PorterDuff.Mode.SRC_IN));
		menuDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[selectedTheme]), PorterDuff.Mode.SRC_IN));
		closeDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(Urdu_AllUtilsValue.tmpthemeTextColor[selectedTheme]), PorterDuff.Mode.SRC_IN));


		// setBackground exists from API 16. Older releases use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			mainView.findViewById(R.id.urd_btnTheme).setBackground(menuDrawable);
			mainView.findViewById(R.id.urd_btn_emoji).setBackground(emojiDrawable);
			mainView.findViewById(R.id.urd_btn_template).setBackground(tempateDrawable);
			mainView.findViewById(R.id.urd_btn_Search).setBackground(searchDrawable);
			mainView.findViewById(R.id.urd_closeImeButton).setBackground(closeDrawable);
		}else{
			mainView.findViewById(R.id.urd_btnTheme).setBackgroundDrawable(menuDrawable);
			mainView.findViewById(R.id.urd_btn_emoji).setBackgroundDrawable(emojiDrawable);
			mainView.findViewById(R.id.urd_btn_template).setBackgroundDrawable(tempateDrawable);
			mainView.findViewById(R.id.urd_btn_Search).setBackgroundDrawable(searchDrawable);
			mainView.findViewById(R.id.urd_closeImeButton).setBackgroundDrawable(closeDrawable);
		}





		// The emoji delete button runs deleteemoji through RepeatButtonListener rather than a
		// plain click listener.
		mainView.findViewById(R.id.urd_emojis_tab_1_delete).setOnTouchListener
		(new RepeatButtonListener(400, 100,new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteemoji();
			}
		}));
		mainView.findViewById(R.id.urd_emojis_tab_1_flower).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tab loads its grid and then marks itself pressed by its own tag.
				getFlower();
				setTabBg(Integer.parseInt((String) v.getTag()),selectThemeNumber);
			}
		});
		mainView.findViewById(R.id.urd_emojis_tab_1_car).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getcar();
				setTabBg(Integer.parseInt((String) v.getTag()),selectThemeNumber);
			}
		});
		mainView.findViewById(R.id.urd_emojis_tab_1_symbol).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getSymbols();
				setTabBg(Integer.parseInt((String) v.getTag()),selectThemeNumber);
			}
		});
		mainView.findViewById(R.id.urd_emojis_tab_1_bell).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getBell();
				setTabBg(Integer.parseInt((String) v.getTag()),selectThemeNumber);
			}
		});
		mainView.findViewById(R.id.urd_emojis_tab_1_people).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The people grid is built by initEmojiAdapter, which does not add it to r2, so it
				// is added here.
				iconArrayList = null;
				iconArrayList = new ArrayList<String>();
				r2.removeView(emojiGrid);

				setTabBg(Integer.parseInt((String) v.getTag()),selectThemeNumber);
				initEmojiAdapter();

				r2.addView(emojiGrid);

			}
		});		
	}
	
	private void langlist(View vi) 
	{
		// Binds the language list to the shared adapter when one exists. Shift is then set from
		// the text before the cursor as in -2830: caps lock is kept, auto-caps shifts after an
		// upper-case letter, and shift goes on at the start of the field.
		isSymbolLayout=false;
		SelectedLanglist=(ListView) vi.findViewById(R.id.urd_keyboardlang);

		if (Urdu_AllUtilsValue.mainAdapter!=null) {

			SelectedLanglist.setAdapter(Urdu_AllUtilsValue.mainAdapter);
		}

		try {
			if (isNewCapital) {
				isCaps=true;
				isCapsOnOffFlg=true;
			}else{
				CharSequence c=getCurrentInputConnection().getTextBeforeCursor(1, 0);
				char charCurrent=c.charAt(0);
				if (Character.isLetter(charCurrent)) {
					if (Character.isUpperCase(charCurrent)) {
						if (Urdu_AllUtilsValue.isCapsOn) {
							isCaps=false;
							isCapsOnOffFlg=false;
							onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1,-1,-1,-1,-1,-1,
								-1,-1,-1,-1,-1,-1});
						}
					}
				}
			}
		} catch (Exception e) {
			if (!isNewCapital) {
				isCaps=true;
				isCapsOnOffFlg=false;
				SelectQuertyShiftOn();
			}
		}


	}

	@SuppressLint("NewApi")
	private void SelectQuerty() {
		// Builds the unshifted letter layout for layoutMode and CurrentLang and sets its icons,
		// but does not call kv.setKeyboard; callers do that. A mode outside 0 to 4 leaves keyboard
		// unchanged.
		if (Urdu_AllUtilsValue.layoutMode==0) {
			keyboard=new MyKeypadDataView(this,defaultquerty[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
		}
		else if (Urdu_AllUtilsValue.layoutMode==1) {
			keyboard=new MyKeypadDataView(this,default3keyquerty[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
		}
		else if (Urdu_AllUtilsValue.layoutMode==2) {
			keyboard=new MyKeypadDataView(this,layout3simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
		} else if (Urdu_AllUtilsValue.layoutMode==3) {
			keyboard=new MyKeypadDataView(this,layout4simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
		}
		else if (Urdu_AllUtilsValue.layoutMode==4) {
			keyboard=new MyKeypadDataView(this,layout5simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
		}

		for(Key ki : keyboard.getKeys())
		{
			switch(ki.codes[0])
			{
			case -978903: 
				ki.icon = shiftOffDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;	
			case Keyboard.KEYCODE_SHIFT: 
				ki.icon = shiftOffDrawable;
				break;
			case 32: 
				ki.icon = spaceDrawable;
				break;
			}            
		}
	}


	@SuppressLint("NewApi")
	private void SelectQuertyShiftOn() {
		
		// Email fields use the email shift table indexed by layoutMode, and other fields use the
		// mode's shift table indexed by CurrentLang. This method sets kv itself and does not
		// change isCaps.
		if (isEmailAddress) {
			keyboard = new MyKeypadDataView(this, Urdu_AllEmojiData.capsemaildefaultQueerty[Urdu_AllUtilsValue.layoutMode], keybpardHeight,0);
			kv.setKeyboard(keyboard);
		} else {
			if (Urdu_AllUtilsValue.layoutMode==0) {
				keyboard = new MyKeypadDataView(this, capsquerty[Urdu_AllUtilsValue.CurrentLang], keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==1) {
				keyboard = new MyKeypadDataView(this, caps3key[Urdu_AllUtilsValue.CurrentLang], keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==2) {
				keyboard = new MyKeypadDataView(this, capslayout3[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);
			} else if (Urdu_AllUtilsValue.layoutMode==3) {
				keyboard = new MyKeypadDataView(this, capslayout4[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==4) {
				keyboard = new MyKeypadDataView(this, capslayout5[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);

			}
		}
		

		// Shift and caps-lock keys show the shift-on icon, so the user can see that the next
		// letter is capital.
		for (Key ki : keyboard.getKeys()) {
			switch (ki.codes[0]) {
			case -978903: 
				ki.icon = shiftOnDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;	
			case Keyboard.KEYCODE_SHIFT: 
				ki.icon = shiftOnDrawable;
				break;
			case 32: 
				ki.icon = spaceDrawable;
				break;
			}
		}

		kv.invalidateAllKeys();
	}

	@SuppressLint("NewApi")
	private void SelectQuertyShiftOff() {

		// Mirror of SelectQuertyShiftOn using the plain tables. commonkeyTask restores the
		// shift-off icons.
		if (isEmailAddress) {
			keyboard = new MyKeypadDataView(this, Urdu_AllEmojiData.emaildefaultQueerty[Urdu_AllUtilsValue.layoutMode],
					keybpardHeight,0);
			kv.setKeyboard(keyboard);
		} else {
			if (Urdu_AllUtilsValue.layoutMode==0) {
				keyboard=new MyKeypadDataView(this, defaultquerty[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==1) {
				keyboard = new MyKeypadDataView(this, default3keyquerty[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==2) {
				keyboard=new MyKeypadDataView(this,layout3simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);
			} else if (Urdu_AllUtilsValue.layoutMode==3) {
				keyboard=new MyKeypadDataView(this,layout4simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==4) {
				keyboard=new MyKeypadDataView(this,layout5simple[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);

			}
		}
		
		commonkeyTask();
		kv.invalidateAllKeys();
	}


	@SuppressLint("NewApi")
	public void CapsOn(){
		// Clears isCaps first, so callers that want upper case set it afterwards. It then builds
		// the caps-lock table for the mode, or the email one, and gives the shift keys the
		// shift-on icon.
		isCaps=false;
		if (isEmailAddress) {
			keyboard = new MyKeypadDataView(this, Urdu_AllEmojiData.

					capsOnemaildefaultQueerty[Urdu_AllUtilsValue.layoutMode],
					keybpardHeight,0);
			kv.setKeyboard(keyboard);
		} else {
			if (Urdu_AllUtilsValue.layoutMode==0) {
				keyboard = new MyKeypadDataView(this, capsOnquerty[Urdu_AllUtilsValue.CurrentLang], keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==1) {
				keyboard = new MyKeypadDataView(this, capsOn3key[Urdu_AllUtilsValue.CurrentLang], keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==2) {
				keyboard = new MyKeypadDataView(this, capsonlayout3[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);
			} else if (Urdu_AllUtilsValue.layoutMode==3) {
				keyboard = new MyKeypadDataView(this, capsonlayout4[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);
			}
			else if (Urdu_AllUtilsValue.layoutMode==4) {
				keyboard = new MyKeypadDataView(this, capsonlayout5[Urdu_AllUtilsValue.CurrentLang],keybpardHeight,0);
				kv.setKeyboard(keyboard);

			}
		}
		for (Key ki : keyboard.getKeys()) {
			switch (ki.codes[0]) {
			case -978903: 
				ki.icon = shiftOnDrawable;
				break;
			case -2264:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DELETE:
				ki.icon = deleteDrawable;
				break;
			case Keyboard.KEYCODE_DONE:
				ki.icon = enterDrawable;
				break;	
			case Keyboard.KEYCODE_SHIFT: 
				ki.icon = shiftOnDrawable;
				break;
			case 32: 
				ki.icon = spaceDrawable;
				break;
			}
		}

		kv.invalidateAllKeys();
	}


	private void initilizeHeight() {
		Display display = ((WindowManager)getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		display.getMetrics(outMetrics);
		// A stored height wins when it is not -1. Otherwise the keyboard takes a third of the
		// screen height in portrait and half in landscape: 1920 px portrait gives 640, and 1080 px
		// landscape gives 540, which is also stored in checkheight.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			if (Urdu_AllUtilsValue.DynamicKeyboardHeight ==-1) {
				keybpardHeight=(outMetrics.heightPixels/3);
			} else{
				keybpardHeight=Urdu_AllUtilsValue.DynamicKeyboardHeight;
			}

		} 
		else 
		{
			if (Urdu_AllUtilsValue.DynamicKeyboardHeightLandScape ==-1) {
				keybpardHeight=(outMetrics.heightPixels/2); 
				Urdu_AllUtilsValue.checkheight=keybpardHeight;	
			} else{
				keybpardHeight=Urdu_AllUtilsValue.DynamicKeyboardHeightLandScape;
			}			
		}  

		headerHeight=(Urdu_AllUtilsValue.DpToPx(getApplicationContext(), 40));
		// Resetting tmpShowSuggestion here is what re-enables suggestions each time
		// onCreateInputView runs.
		tmpShowSuggestion=true;
	}
	//shake	
	boolean shakeventflg;
	String shakeWord="";
	@Override
	public void onAccelerationChanged(float x, float y, float z) {

	}

	@Override
	public void onShake(float force) {
		// Acts only when shakeWord holds something, that is, after a delete snapshot or a
		// suggestion click.
		if (!shakeWord.equals("")) 
		{
			try 
			{
				CharSequence cs1=getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
				CharSequence replace_word="";
				if (cs1.toString().contains(" ")) 
				{
					replace_word=getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
				}
				// Deletes as many characters before the cursor as the whole field holds, which
				// clears the text when the cursor is at the end.
				getCurrentInputConnection().deleteSurroundingText(cs1.toString().length(), 0);
				// After deletes, the snapshot returns whole: "hello world" deleted to "hello wor"
				// becomes "hello world" again. After a suggestion click, only the last word is
				// swapped back: "hello world" from typed "wor" becomes "hello wor".
				if (isWordsComesFromDelete) {
					replace_word=shakeWord;
				} else 
				{
					if (replace_word.toString().contains(" ")) {
						replace_word=replace_word.toString().substring(0,replace_word.toString().lastIndexOf(" "))+" "+shakeWord;
					}else{
						replace_word=shakeWord;
					}
				}

				getCurrentInputConnection().commitText(replace_word,1); 
				isWordsComesFromDelete=false;
				shakeWord="";
				shakeventflg=false;
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();

		// Releases the voice trigger and stops shake detection when the service ends.
		if (mVoiceRecognitionTrigger != null) 
		{
			mVoiceRecognitionTrigger.unregister(this);
		}
		if(HandShakeEventManager.isListening())
		{
			HandShakeEventManager.stopListening();
		}
		shakeWord= "";
	}

	/**
	 * Commits the template at the given index of Urdu_AllUtilsValue.resulttemp.
	 */
	public void SetNewTemplats(final int tempType2) {
		getCurrentInputConnection().commitText(Urdu_AllUtilsValue.resulttemp.get(tempType2),1);
	}

	/**
	 * Builds the layout-choice grid in optionMenus with three columns. Language 0 gets choices 1
	 * to 5, languages outside the listed set get 1 and 2, and the listed set gets 1 only;
	 * gridLayoutClick handles the taps.
	 */
	private void addLayout() {

		optionMenus.removeAllViews();

		LinearLayout newLayout = new LinearLayout(getApplicationContext());

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Margins are in pixels: 10 on each side and 15 at the bottom.
		params.setMargins(10, 0, 10, 15);

		newLayout.setGravity(Gravity.CENTER);
		newLayout.setBackgroundResource(R.drawable.urpopup_box_bg);
		newLayout.setLayoutParams(params);


		GridView hori = new GridView(getApplicationContext());
		hori.setNumColumns(3);
		hori.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		hori.setVerticalSpacing(15);

		ArrayList<String> list = new ArrayList<String>();

		if (Urdu_AllUtilsValue.CurrentLang == 0) {
			list.add("1");
			list.add("2");
			list.add("3");
			list.add("4");
			list.add("5");
		} else if (!(Urdu_AllUtilsValue.CurrentLang == 3
				|| Urdu_AllUtilsValue.CurrentLang == 13
				|| Urdu_AllUtilsValue.CurrentLang == 17
				|| Urdu_AllUtilsValue.CurrentLang == 21
				|| Urdu_AllUtilsValue.CurrentLang == 22
				|| Urdu_AllUtilsValue.CurrentLang == 23
				|| Urdu_AllUtilsValue.CurrentLang == 27
				|| Urdu_AllUtilsValue.CurrentLang == 32
				|| Urdu_AllUtilsValue.CurrentLang == 37
				|| Urdu_AllUtilsValue.CurrentLang == 41
				|| Urdu_AllUtilsValue.CurrentLang == 42
				|| Urdu_AllUtilsValue.CurrentLang==43
				|| Urdu_AllUtilsValue.CurrentLang==44
				|| Urdu_AllUtilsValue.CurrentLang==45
				)) {
			list.add("1");
			list.add("2");
		} else {
			list.add("1");
		}

		hori.setAdapter(new HorizontalListAdapter(getApplicationContext(), list));
		newLayout.addView(hori);



		newLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadein));
		optionMenus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(kv.getHeight())));
		optionMenus.setBackgroundDrawable(null);
		optionMenus.setVisibility(ViewGroup.VISIBLE);
		optionMenus.addView(newLayout);

	}
	public  void gridLayoutClick(int pos) {

		// Positions 0 to 4 select SetKeyBoardLayout1 to 5, after which the choice grid is removed.
		// Other positions do nothing.
		switch (pos) {
		case 0:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout));
			SetKeyBoardLayout1();
			optionMenus.removeAllViews();
			break;
		case 1:

			optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout));
			SetKeyBoardLayout2();
			optionMenus.removeAllViews();
			break;

		case 2:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout));
			SetKeyBoardLayout3();
			optionMenus.removeAllViews();

			break;

		case 3:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout));
			SetKeyBoardLayout4();
			optionMenus.removeAllViews();


			break;
		case 4:
			optionMenus.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fadeout));
			SetKeyBoardLayout5();
			optionMenus.removeAllViews();

			break;

		default:
			break;
		}
	}

	public void setButtonVisibity() {
		// set Button visibility for selected languages

		if (!(Urdu_AllUtilsValue.CurrentLang == 3
				|| Urdu_AllUtilsValue.CurrentLang == 13
				|| Urdu_AllUtilsValue.CurrentLang == 17
				|| Urdu_AllUtilsValue.CurrentLang == 21
				|| Urdu_AllUtilsValue.CurrentLang == 22
				|| Urdu_AllUtilsValue.CurrentLang == 23
				|| Urdu_AllUtilsValue.CurrentLang == 27
				|| Urdu_AllUtilsValue.CurrentLang == 32
				|| Urdu_AllUtilsValue.CurrentLang == 37
				|| Urdu_AllUtilsValue.CurrentLang == 41
				|| Urdu_AllUtilsValue.CurrentLang == 42
				|| Urdu_AllUtilsValue.CurrentLang==43
				|| Urdu_AllUtilsValue.CurrentLang==44
				|| Urdu_AllUtilsValue.CurrentLang==45
				))
		{
			// The second layout button is shown for languages outside the listed set and hidden
			// for the rest, the same set hasSwitchLayout excludes.
			if(mainView.findViewById(R.id.urd_setKeyboardLay2Btn).getVisibility()==View.INVISIBLE)
			{
				mainView.findViewById(R.id.urd_setKeyboardLay2Btn).setVisibility(View.VISIBLE);
			}	
		}
		else 
		{			
			mainView.findViewById(R.id.urd_setKeyboardLay2Btn).setVisibility(View.INVISIBLE);
		}

	}
	/**
	 * @param pkgname Application Package name
	 * @return whether the package is installed
	 */
	private boolean checkPackageExist(String pkgname) {
		// getPackageInfo throws for a package that is not installed, and any exception counts as
		// not installed.
		boolean appinstallorNot=false;
		try {
			getPackageManager().getPackageInfo(pkgname, PackageManager.GET_META_DATA);
			appinstallorNot=true;
		} catch (Exception e) {
			appinstallorNot=false;
		}
		return appinstallorNot;
	}
}
