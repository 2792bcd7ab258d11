/*
 * Hosts the Cocos2d-x game and turns tags sent from native code into Android-side actions: ads,
 * Google Play Games leaderboards and sign-in, a store rating page and GCM push registration.
 * Native callbacks arrive in JniRevMessage, which maps each tag to a send_msg_ code and posts it
 * to handler. That handler shows, hides or toggles the StartApp banner overlay (parentLayput) and
 * the XTAD panel (parentLayput_xtad), and triggers full-screen ads. onCreate must finish first,
 * because it builds xtad, both overlays and the GameHelper that the handler branches dereference.
 * Full-screen ads rotate through showfullads using the shared counter countfull, and sign-in state
 * in googleLoginSuccess is checked before every Games API call.
 */
package com.talmefen.gunshoot;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.szxt.ads.youfly.XTAD;
import com.umeng.analytics.MobclickAgent;
import com.xiaohu.tool.jni.JniBack;
import com.xiaohu.tool.jni.ToolJni;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements JniBack so ToolJni can deliver native messages, and GameHelperListener so sign-in
 * results land in onSignInSucceeded and onSignInFailed.
 */
public class AppActivity extends Cocos2dxActivity implements JniBack ,GameHelper.GameHelperListener  {
	// message codes posted to the UI handler
	private static final int send_msg_menu = 257;
	private static final int send_msg_store = 258;
	private static final int send_msg_rank = 259;
	private static final int send_msg_gameover = 260;
	private static final int send_msg_exit = 261;
	private static final int send_msg_select = 262;
	private static final int send_msg_game = 263;
	private static final int send_msg_share = 264;
	private static final int send_msg_moregame = 265;
	private static final int send_msg_gamepause = 288;
	private static final int send_msg_gamecontinue = 289;

	/**
	 * Built in onCreate from the four URL strings; showxtadapp, both handlers and showfullads call
	 * into it, so it must exist before any of them runs.
	 */
	public XTAD xtad ;
	private Banner startAppBanner;
	/**
	 * Set to this activity in onCreate and used as the Toast context in submitscores.
	 */
	AppActivity appacty;
	/**
	 * Tags received from native code in JniRevMessage; most map one-to-one onto a send_msg_ code
	 * for the UI handler.
	 */
	private final int JNI_XTAG_MENU = 0;
	private final int JNI_XTAG_SELECT = 1;
	private final int JNI_XTAG_STORE = 2;
	private final int JNI_XTAG_RANK = 3;
	private final int JNI_XTAG_EXIT = 4;
	private final int JNI_XTAG_SHARE = 5;
	private final int JNI_XTAG_MOREGAME = 6;
	/**
	 * The three diamond tags never reach the handler; JniRevMessage answers them straight back to
	 * native code.
	 */
	private final int JNI_XTAG_DIAMOND10 = 7;
	private final int JNI_XTAG_DIAMOND30 = 8;
	private final int JNI_XTAG_DIAMOND50 = 9;
	
	private final int JNI_XTAG_GAME = 10;
	private final int JNI_XTAG_GAMEOVER = 11;
	
	private final int JNI_XTAG_PAUSE=12;
	private final int JNI_XTAG_CONTINUE=13;
	
	private AdView adView;
	private AdView adViewdown;
	private InterstitialAd interstitial;
	/**
	 * Replaced by a fresh InterstitialAd on every initialads call.
	 */
	private InterstitialAd init_interstitial;
	/**
	 * Full-screen overlay holding the StartApp banner, created by addstartappbanner and then only
	 * shown or hidden.
	 */
	public RelativeLayout parentLayput;
	public RelativeLayout parentLayput1;
	public RelativeLayout parentLayputdown;
	
	
	public RelativeLayout parentLayput_store;
	/**
	 * Overlay with the XTAD image strip, built once by showxtadapp and afterwards only toggled
	 * between visible and invisible.
	 */
	public RelativeLayout parentLayput_xtad;
	public RelativeLayout parentLayput_xtaddown;
	private LinearLayout xtad_linearly;
	private LinearLayout xtad_ly;
	private View mView; 
	public ImageView present_img;
	public ImageView first_image;
	public ImageView second_image;
	public ImageView third_image;
	public ImageView forth_image;
	
	private View mView1; 
	public ImageView present_img1;
	public ImageView first_image1;
	public ImageView second_image1;
	public ImageView third_image1;
	public ImageView forth_image1;
	
	
	protected GameHelper mHelper;
	private boolean googleLoginSuccess=false;
	/**
	 * Becomes true on the first XTAD download completion and never resets; showfullads uses it to
	 * choose between the XTAD dialog and a StartApp ad.
	 */
	private boolean sjpadsready=false;
	/**
	 * Position in the six-call full-screen ad cycle of showfullads, running 0 to 5.
	 */
	private int countfull=0;

	/**
	 * The GameHelper actually used by every Games call here; created lazily in getGameHelper.
	 */
	protected GameHelper mmHelper;
	
	/**
	 * True until the first failed score submission has shown the login dialog; after that only a
	 * toast appears.
	 */
	private boolean firstgameover=true;
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The chooser arguments ask for 5-6-5 colour bits, no alpha and a 16-bit depth buffer
		// alongside the stencil bits.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// request an 8-bit stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	public AppActivity(){
		// Registers during construction, before onCreate, so ToolJni routes native messages to
		// JniRevMessage on this instance.
		ToolJni.setListen(this);
	}
	
	/**
	 * These four strings are passed, in this order, to the XTAD constructor in onCreate.
	 */
	String jfnew="http://wall.adserver.example/api/a.php?cid=001006";
	String jfall="http://wall.adserver.example/api/a.php?cid=001001";
	String jfexit="http://wall.adserver.example/api/a.php?cid=002001";
	String jfads="http://ad.adserver.example/new/kv.php?type=jiaping&k=TankBattle";
	/**
	 * One instance serves every full-screen StartApp call; each showAd is followed by loadAd so
	 * the next ad is already loading.
	 */
	private StartAppAd startAppAd=new StartAppAd(this);
	

    public String  check_ads="0";
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appacty = this;
		
		addGCM();
		
		if (mmHelper == null) {
			// getGameHelper assigns mmHelper itself, so the setup call below always has a helper
			// and registers this activity as its listener.
			getGameHelper();
		}
		
		mmHelper.setup(this);
		
		 //云广告聚屏
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID","YOUR_STARTAPP_APP_ID", true);
		// The SDK is initialised on the line above before this first load on the shared instance.
		startAppAd.loadAd();
		// xtad must exist before showxtadapp, which hands the panel's image views to
		// xtad.getRootView.
		xtad=new XTAD(this, jfnew, jfall, jfexit, jfads);
		showxtadapp();
		xtad.addJFQ();
		xtad.setDownAllAtStart(true);
		// Posts message 0 to mHandler, which opens the XTAD dialog, only on the first completion;
		// sjpadsready then stays true so later completions post nothing.
		xtad.setResultForDown(new XTAD.resultForDown() {

			@Override
			public void loadFinsh() {
				Message message=mHandler.obtainMessage();
				message.what=0;
				
				if (!sjpadsready) {
					message.sendToTarget();
					sjpadsready=true;
				}
				
			}
		});
		
		xtad.start();
		
		// Creates parentLayput, which the handler branches for menu, store, game-over, game and
		// select all touch.
		addstartappbanner();
		
		
		// Two seconds after creation, shows a StartApp full-screen ad and preloads the next.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startAppAd.showAd();
			    startAppAd.loadAd();
			}
		}, 2000);
	}

	/**
	 * Creates the helper once with the games client; later calls return the same object.
	 */
	public GameHelper getGameHelper() {
		if (mmHelper == null) {
			mmHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			mmHelper.enableDebugLog(BuildConfig.DEBUG);
		}
		return mmHelper;
	}
	
	 /**
	  * Only what == 0 does anything, opening the XTAD dialog; loadFinsh and showfullads both post
	  * here.
	  */
	 @SuppressLint("HandlerLeak") public Handler  
	 mHandler=new Handler(){  
	         
		  @Override  
          public void handleMessage(Message msg) {  
	          super.handleMessage(msg);  
              if (msg.what==0){
            	  xtad.showDialog();  
              }  
          }   
	};  
	
	/**
	 * Created on the thread that constructs the activity, so the view work below runs there rather
	 * than on whatever thread called JniRevMessage. The codes are distinct, so at most one branch
	 * fires per message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			int tag = message.what;
			
			
			if (tag==send_msg_store) {
				removebannerapp();
			} 
			if (tag==send_msg_menu) {
				
				removebannerapp();
				showfullads();
				
			} 
			if (tag==send_msg_gameover) {
				
				parentLayput.setVisibility(View.INVISIBLE);
				showfullads();
				
				
				// The payload is msg plus "tag:11"; '=' becomes ',' before splitting. Example: msg
				// "s=8,420,end" gives "s,8,420,endtag:11", so mode 8 and score 420. The suffix
				// sticks to the last field, so the score must not be last.
				Bundle data=message.getData();
				String recev=data.getString("time");
				String[] temp=recev.replace("=", ",").split(",");
				int score=Integer.valueOf(temp[2]);
				int mode=Integer.valueOf(temp[1]);
				// Mode 8 submits to the endless leaderboard; any other mode goes to the classic
				// one.
				if(mode!=8){
					submitscores(score,getBaseContext().getResources().getString(R.string.leaderboard_classic));
				}else if(mode==8){
					submitscores(score,getBaseContext().getResources().getString(R.string.leaderboard_endless));
				}
				
			} 
			if (tag==send_msg_rank) {
				
				showleaderboards();
				
			} 
			if (tag==send_msg_exit) {
				
				// The exit path passes true to showMore, the more-games path false.
				xtad.showMore(true);
			} 
			if (tag==send_msg_moregame) {
				
				xtad.showMore(false);
			} 
			if (tag==send_msg_share) {
				
				Rate();
				
			} 
			//game start
			if (tag==send_msg_game) {
				
				// Shows a StartApp interstitial, starts a fresh AdMob interstitial load, then
				// hides both banner overlays.
				displayInterstitial();
				initialads();
				removebannerapp();
				
			} 
			if (tag==send_msg_select) {
				
				// Each select message flips between the XTAD panel and the StartApp banner, then
				// shows the same ads as game start.
				showbannerapp();
				displayInterstitial();
				initialads();
				
			} 
		
			if (tag==send_msg_gamepause) {
				showfullads();
				
			} 
		}

	};
	
	
	/**
	 * Translates a native tag into a handler message; unknown tags are only logged. msg travels to
	 * the handler only for GAMEOVER, and for the other tags it is at most logged.
	 */
	public void JniRevMessage(String msg, int x_tag) {
		switch (x_tag) {
		case JNI_XTAG_MENU:
			handler.sendEmptyMessage(send_msg_menu);
			Log.d("devone", msg+"tag:"+x_tag);
			break;
			
		case JNI_XTAG_SELECT:
			handler.sendEmptyMessage(send_msg_select);
			Log.d("devone", msg+"tag:"+x_tag);
			break;
		case JNI_XTAG_STORE:
			handler.sendEmptyMessage(send_msg_store);
			Log.d("devone", msg+"tag:"+x_tag);
			break;
		case JNI_XTAG_RANK:
			handler.sendEmptyMessage(send_msg_rank);
			Log.d("devone", msg+"tag:"+x_tag);
			break;
		case JNI_XTAG_EXIT:
			handler.sendEmptyMessage(send_msg_exit);
			break;
			
		case JNI_XTAG_SHARE:
			handler.sendEmptyMessage(send_msg_share);
			break;
			
		case JNI_XTAG_MOREGAME:
			handler.sendEmptyMessage(send_msg_moregame);
			break;
			
		case JNI_XTAG_DIAMOND10:
			// Replies "true" under the same tag through ToolJni, straight away and with no UI
			// step.
			ToolJni.sendJniMessage("true", JNI_XTAG_DIAMOND10);
			break;
			
		case JNI_XTAG_DIAMOND30:
			ToolJni.sendJniMessage("true", JNI_XTAG_DIAMOND30);
			break;
			
		case JNI_XTAG_DIAMOND50:
			ToolJni.sendJniMessage("true", JNI_XTAG_DIAMOND50);
			break;
		case JNI_XTAG_GAME:
			handler.sendEmptyMessage(send_msg_game);
			break;
		case JNI_XTAG_GAMEOVER:
			// Builds the message by hand so the Bundle can carry msg under the key "time" for the
			// score parsing in the handler.
			Message message=new Message();
			Bundle data=new Bundle();
		    data.putString("time", msg+"tag:"+x_tag);
            message.setData(data);
			message.what=send_msg_gameover;
			handler.sendMessage(message);
			
			break;
		case JNI_XTAG_PAUSE:
			handler.sendEmptyMessage(send_msg_gamepause);
			Log.d("devtwo", msg+"tag:"+x_tag);
			break;
		case JNI_XTAG_CONTINUE:
			handler.sendEmptyMessage(send_msg_gamecontinue);
			Log.d("devtwo", msg+"tag:"+x_tag);
			break;
		default:
			Log.d("devone", msg+"===else=="+x_tag);
			break;
		}

	}
	
	
	
	//////////////////////////Game Service Api
	
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		// Forwards every result to the helper so it can complete sign-in flows it started.
		super.onActivityResult(request, response, data);
		mmHelper.onActivityResult(request, response, data);
	}

	protected GoogleApiClient getApiClient() {
		return mmHelper.getApiClient();
	}

	protected void beginUserInitiatedSignIn() {
		mmHelper.beginUserInitiatedSignIn();
	}

	protected String getInvitationId() {
		return mmHelper.getInvitationId();
	}

	protected void reconnectClient() {
		mmHelper.reconnectClient();
	}

	protected boolean hasSignInError() {
		return mmHelper.hasSignInError();
	}

	protected GameHelper.SignInFailureReason getSignInError() {
		return mmHelper.getSignInError();
	}

	@Override
	public void onSignInSucceeded() {
		// Read by every leaderboard, achievement and score call before it uses the API client.
		googleLoginSuccess = true;
	}

	@Override
	public void onSignInFailed() {
		googleLoginSuccess = false;
	}

	
	/**
	 * Signed in: opens all leaderboards with request code 7; otherwise starts sign-in and shows
	 * nothing.
	 */
	public void showleaderboards() {
		if (googleLoginSuccess) {
			startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(mmHelper.getApiClient()), 7);
		} else
			beginUserInitiatedSignIn();
	}

	
	/**
	 * Cycle from countfull 0: calls 1, 3, 4, 5 and 6 show StartApp; call 2 opens the XTAD dialog
	 * if sjpadsready, else StartApp. Call 6 resets countfull to 0, so the pattern repeats every
	 * six calls.
	 */
	public void showfullads() {
		
		
			if (countfull == 5) {     
				startAppAd.showAd();
			    startAppAd.loadAd();
			    countfull=0;
			}else if(countfull==3){
				startAppAd.showAd();
			    startAppAd.loadAd();
			    countfull++;
			}else if(countfull==1) {
				Message message=mHandler.obtainMessage();
				message.what=0;
				
				if (sjpadsready) {
					message.sendToTarget();
				}else{
					startAppAd.showAd();
				    startAppAd.loadAd();
				}
				countfull++;
				
			}
			else {
			   startAppAd.showAd();
			    startAppAd.loadAd();
			    countfull++;
			
			}
					
				
			
	}

	
	/**
	 * Signed in: submits directly. Otherwise the first failure opens the login dialog and later
	 * ones only toast, with the score itself not kept.
	 */
	public void submitscores(int score, String levelstring) {
		if (googleLoginSuccess) {
			Games.Leaderboards.submitScore(mmHelper.getApiClient(), levelstring,
					score);
		} else {
			if (!firstgameover) {
				Toast.makeText(appacty, "Please Login Google", Toast.LENGTH_SHORT).show();
			} else {
				dialog();
				firstgameover = false;
			}
		}
	}

	/**
	 * Custom login prompt whose only button starts user sign-in and closes the dialog.
	 */
	protected void dialog() {

		// LayoutInflater 用来找res/layout/下的xml布局文件，并且实例化 ,可以直接设置一个XML,而不是每个元素添加
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.dialoy, null);

		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// The layout is set on the window after show(), replacing the default content the dialog
		// builds when shown.
		dialog.getWindow().setContentView(layout);

		Button btnOK = layout.findViewById(R.id.button1);

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				beginUserInitiatedSignIn();
				dialog.dismiss();
			}
		});

	}

	
	/**
	 * Takes an achievement id string; when not signed in it starts sign-in and the unlock is not
	 * retried.
	 */
	public void unlockachievement(String achievement) {
		if (googleLoginSuccess) {
			Games.Achievements
					.unlock(mmHelper.getApiClient(), achievement);
		} else {
			beginUserInitiatedSignIn();
		}
	}

	
	/**
	 * Resource ids of the eight mission achievement strings, in mission order.
	 */
	private int[] achivementint = new int[] {
			R.string.achievement_mission1, R.string.achievement_mission2,
			R.string.achievement_mission3, R.string.achievement_mission4,
			R.string.achievement_mission5, R.string.achievement_mission6,
			R.string.achievement_mission7, R.string.achievement_mission8 };

	
	/**
	 * Signed in: opens the achievements screen with request code 0; otherwise starts sign-in.
	 */
	public void showachievement() {
		if (googleLoginSuccess) {
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(getApiClient()), 0);
		} else {
			beginUserInitiatedSignIn();
		}
	}

	///////////////////////////////////////

	@Override
	public void onResume(){
		super.onResume(); 
		//友盟
		MobclickAgent.onResume(this);
		startAppAd.onResume();
	}
	
	@Override
	public void onPause(){
		super.onPause(); 
		//友盟
		MobclickAgent.onPause(this);
		startAppAd.onPause();
	}

	@Override
	protected void onStart(){
		super.onStart();
		// The helper connects and disconnects with the activity's visible lifetime.
		mmHelper.onStart(this);
	}

	@Override
	protected void onStop(){
		super.onStop();
		mmHelper.onStop();
	}
	
	/**
	 * Only hides the XTAD overlay; the null check lets this run before showxtadapp has built it.
	 */
	public void removextadapp(){
		if (parentLayput_xtad!=null) {
			
			parentLayput_xtad.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Adds a new full-screen overlay with the btn layout centred vertically on every call; nothing
	 * here removes earlier ones.
	 */
	public void addbtnstore(){
		mView1 = LayoutInflater.from(getBaseContext()).inflate(R.layout.btn, null);
		
		parentLayput_store = new RelativeLayout(this);
		RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		parentLayput_store.addView(mView1,layoutParams1);
		addContentView(parentLayput_store ,parentLayputParams);
	}
	
	/**
	 * First call inflates the panel, binds four images to xtad and adds a bottom-aligned overlay;
	 * later calls only make it visible again.
	 */
	public void showxtadapp(){
		if (parentLayput_xtad==null) {
			mView = LayoutInflater.from(getBaseContext()).inflate(R.layout.xtadshow, null);
			first_image = mView.findViewById(R.id.simage1);
			second_image = mView.findViewById(R.id.simage2);
			third_image = mView.findViewById(R.id.simage3);
			forth_image = mView.findViewById(R.id.simage4);
			present_img = mView.findViewById(R.id.present_image);
			xtad.getRootView(this,first_image,
					 second_image,third_image,forth_image,null,null,null,null);
			present_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) { 
					xtad.showMore(false);
				}
			});
			
			parentLayput_xtad = new RelativeLayout(this);
			RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			parentLayput_xtad.addView(mView,layoutParams1);
			addContentView(parentLayput_xtad, parentLayputParams);
		}else {
			parentLayput_xtad.setVisibility(View.VISIBLE);
		}
		
	}
	

	/**
	 * Same pattern as showxtadapp with the second layout, but the images go to xtad.showRootView
	 * and the result is kept in parentLayput_xtaddown.
	 */
	public void showxtadappdown(){
		if (parentLayput_xtaddown==null) {
			View mView11 = LayoutInflater.from(getBaseContext()).inflate(R.layout.xtadshowdown, null);
			first_image1 = mView11.findViewById(R.id.simage11);
			second_image1 = mView11.findViewById(R.id.simage21);
			third_image1 = mView11.findViewById(R.id.simage31);
			forth_image1 = mView11.findViewById(R.id.simage41);
			present_img1 = mView11.findViewById(R.id.present_image1);
			xtad.showRootView(this,first_image1,
					 second_image1,third_image1,forth_image1,null,null,null,null);
			present_img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) { 
					xtad.showMore(false);
				}
			});
			
			parentLayput_xtaddown = new RelativeLayout(this);
			RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			parentLayput_xtaddown.addView(mView11,layoutParams1);
			addContentView(parentLayput_xtaddown, parentLayputParams);
		}else {
			parentLayput_xtaddown.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	private void addbanner(){
	}
	
	/**
	 * Adds a bottom-aligned AdMob banner in its own full-screen overlay and starts loading it at
	 * once.
	 */
	private void addbannerdown(){
		
		
		
		adViewdown = new AdView(this);
		adViewdown.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		
		adViewdown.setAdSize(AdSize.BANNER);
		
		parentLayputdown = new RelativeLayout(this);
		RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		parentLayputdown.addView(adViewdown, layoutParams);
		this.addContentView(parentLayputdown ,parentLayputParams);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adViewdown.loadAd(adRequest);
		parentLayputdown.setVisibility(View.VISIBLE);
		
	}
	
	
	/**
	 * Same as displayInterstitial: show the current StartApp ad, then preload the next.
	 */
	public void showads() {

		
		startAppAd.showAd();
        startAppAd.loadAd();
	}
	
	/**
	 * Each call creates a new AdMob interstitial and begins loading it.
	 */
	public void initialads() {

		init_interstitial=new InterstitialAd(this);
		
		init_interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		AdRequest adRequest = new AdRequest.Builder().build();
		init_interstitial.loadAd(adRequest);
        
	}
	
	
	public void displayInterstitial() {
		

		startAppAd.showAd();
        startAppAd.loadAd();
		 
	}
	
	@Override
	  protected void onDestroy() {

	    // Stops a pending server registration before GCM cleanup, so the background task does not
	    // outlive the activity.
	    if (mRegisterTask != null) {
	      mRegisterTask.cancel(true);
	    }
	    try {
	        GCMRegistrar.onDestroy(this);
	    } catch (Exception e) {
	        // ignore the error and continue to clean up.
	    }
	    super.onDestroy();
	
	  }
	
	
	 // AsyncTask to register Device in GCM Server
	  AsyncTask<Void, Void, Void> mRegisterTask;
	  
	/**
	 * Runs only when CheckPackage.isInstall reports the services framework package present;
	 * otherwise push registration is skipped entirely.
	 */
	public void addGCM(){
		
		CheckPackage check=new CheckPackage();
		boolean flag=check.isInstall("com.google.android.gsf", this);
		if (flag) {
			
			final String regId = GCMRegistrar.getRegistrationId(this);

			// An empty id means the device has no GCM registration yet, so registration starts;
			// otherwise the existing id is sent to the app server.
			if (regId.equals("")) {
				// Automatically registers application on startup.
				
				GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
			} else {

					// Register with the app server, but not in the UI thread.
					// The task is cancelled in onDestroy(),
					// hence the use of AsyncTask instead of a raw thread.
					final Context context = this;
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							// On failure the device is unregistered from GCM, so the next start
							// finds an empty id and registers again.
							boolean registered = ServerUtilities.register(context, regId);

							// the app server registration failed, so
							// unregister the device from GCM
							if (!registered) {
								GCMRegistrar.unregister(context);
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Clearing the field here means onDestroy will not cancel a task that
							// has already finished.
							mRegisterTask = null;
						}

					};
					mRegisterTask.execute(null, null, null);
			}
	
	}
	}
	
	/**
	 * Hides both the XTAD panel and the StartApp banner on the UI thread; both overlays are
	 * dereferenced, so onCreate must have built them.
	 */
	public void removebannerapp() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					parentLayput_xtad.setVisibility(View.INVISIBLE);
					parentLayput.setVisibility(View.INVISIBLE);
				}
			});
		} catch (Exception e) {
			Log.e("ii", "购买过程发送异常", e);
		}
	}
	
	/**
	 * Decides which overlay showbannerapp reveals next; starts true, so the first call shows the
	 * XTAD panel.
	 */
	private boolean showxtad=true;
	
	/**
	 * Alternates per call: first call XTAD panel visible and banner hidden, second call the
	 * reverse, and so on.
	 */
	public void showbannerapp() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					if (showxtad) {
						parentLayput_xtad.setVisibility(View.VISIBLE);
						parentLayput.setVisibility(View.INVISIBLE);
						showxtad=false;
					} else {
						parentLayput_xtad.setVisibility(View.INVISIBLE);
						parentLayput.setVisibility(View.VISIBLE);
						showxtad=true;
					}
				}
			});
		} catch (Exception e) {
			Log.e("ii", "购买过程发送异常", e);
		}
	}
	public void Rate(){
		// Opens this app's own store page, addressing the Play Store activity class explicitly.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.setClassName("com.android.vending",
				"com.android.vending.AssetBrowserActivity");
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
	}
	
	
	/**
	 * Builds parentLayput, a full-screen overlay holding a StartApp banner pinned bottom and
	 * right, and adds it over the game view.
	 */
	private void addstartappbanner(){
		
		
		
		startAppBanner=new Banner(this);
		
		parentLayput = new RelativeLayout(this);
		RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		parentLayputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 11);
		
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 11);
		parentLayput.addView(startAppBanner, layoutParams);
		this.addContentView(parentLayput ,parentLayputParams);
		
	}

}
