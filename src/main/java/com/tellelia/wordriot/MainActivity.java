/*
 * Hosts the libGDX game WordRiot on Android and bridges it to AdMob interstitial ads, Facebook
 * login, sharing and invites, and a persisted coin balance. onCreate must run first: it fills the
 * static fields that the static methods read, restores any saved Facebook token, registers an
 * AndroidResolver with the game core, then starts the game loop. The Facebook methods post their
 * work to the main-looper handler, and fbGetMe moves its blocking Graph request onto a separate
 * thread. Login results return through onActivityResult to the Facebook object, and a completed
 * wall post credits coins through the game core's resolver.
 */
package com.tellelia.wordriot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.Session;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AndroidApplication {
	/**
	 * These statics are assigned in onCreate so the static methods can reach the activity, UI
	 * thread and preferences; calling any of those methods before onCreate finds them null.
	 */
	private static Context context;
	private static Handler handler;
	static SharedPreferences sp;
	static Activity activity;
	
	// ********* ADMOB ******************************
	static InterstitialAd mInterstitialAd;
			
	// ********* FACEBOOK INTEGRATION ***************
	public static String APP_ID;
	/**
	 * Built in onCreate from the APP_ID string resource; one instance holds the session token for
	 * login, requests and dialogs.
	 */
	public static Facebook fb;
	public static AsyncFacebookRunner asyncrunner;
	/**
	 * Set by fbGetMe on its background thread to the user's Graph id, or to an empty string when
	 * the response has no id.
	 */
	public static String id;
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		// The superclass call runs before the ad and Facebook setup below.
		super.onCreate(savedInstanceState);
		
		// ****************************************** 
    	// ************ ADMOB AD CODE ***************
    	// ******************************************
    	
    	// Create an ad.
	    mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    // Create ad listener.
	    mInterstitialAd.setAdListener(new AdListener() {
	      // An interstitial is shown only once, so a new one is requested on close, letting the
	      // next loadAdNow call find a loaded ad.
	      public void onAdClosed() {
	        requestNewInterstitial();
	      }
	      public void onAdLoaded()
	      {
	    	  super.onAdLoaded();
	    	  System.out.println("AD LOADED!!!");
	      }
	    });

	    // Begin loading your interstitial.
	    requestNewInterstitial();
		
		// ******************************************
		// ********** FACEBOOK INTEGRATION **********
		// ******************************************
	    
		// Set up FB pointer
	    APP_ID = getString(R.string.APP_ID);
		fb = new Facebook(APP_ID); 
	    asyncrunner = new AsyncFacebookRunner(fb);
		
        context = this;
        activity = (Activity)context;
		handler = new Handler(Looper.getMainLooper());
		// Activity-private preferences that hold the Facebook token under access_token and its
		// expiry under access_expires, the same keys fbAuthorize's login callback writes.
		sp = getPreferences(Context.MODE_PRIVATE);       
        
		String access_token = sp.getString("access_token", null);
        // A default of 0 means no expiry was saved, and the check below then leaves the Facebook
        // object's expiry untouched.
        Long expires = sp.getLong("access_expires", 0);
        
        if(access_token != null) 
        {
            fb.setAccessToken(access_token);            
        }

        if(expires != 0) 
        {
            fb.setAccessExpires(expires);            
        }
        
        // Keeps the display awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Share the resolver with the core, for platform-specific actions
       
        WordRiot.setPlatformResolver(new AndroidResolver(this));

        // Rest of GDX:
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// The resolver is registered before this call, so the game core can reach platform hooks
		// from the start of the loop.
		initialize(new WordRiot(), cfg);
	}
    
    @Override
	protected void onStart() 
	{
		super.onStart();
	}
    
    @Override
	public void onStop() 
	{
		super.onStop();
	}
    
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	public static void fbAuthorize()
	{
		// Runs on the main thread because the login and feed dialogs need the UI thread, whatever
		// thread calls this.
		handler.post( 
				new Runnable(){ 

					@Override
					public void run() 
					{
				       	// A valid session skips login and goes straight to fbPostToWall, which
				       	// queues one more runnable on the same handler.
				       	if(fb.isSessionValid())
			            {
			            	// User is logged in, post to wall:
			            	System.out.println("Aready Logged In!");
			            	try
			            	{
			            		fbPostToWall();
			            	}
			            	catch (Exception e)
			                {
			            		System.out.println(e);
			            	}
			            }
			            else
			            {
			            	fb.authorize(activity, new String[] {"email","publish_stream"}, new Facebook.DialogListener() 
			                	{
			                		@Override
			                		public void onFacebookError(FacebookError e) 
			                		{
			                			System.out.println(e);
			                		}

			                		@Override
			                		public void onError(DialogError e) 
			                		{
			                			System.out.println(e);
			                		}

			                		@Override
			                		public void onComplete(Bundle values) 
			                		{
			                			System.out.println("Facebook Logged In! Yay!");

			                			// Saving the token and expiry lets onCreate restore the
			                			// session on a later launch without a new login.
			                			SharedPreferences.Editor editor = sp.edit();
			                			editor.putString("access_token", fb.getAccessToken());
			                			editor.putLong("access_expires", fb.getAccessExpires());
			                			editor.commit();

			                			// The user's profile is fetched only after a successful
			                			// login.
			                			fbGetMe();
			                		}

			                		@Override
			                		public void onCancel() 
			                		{
			                		}
			                		
			                	});
			            }
					}
				});		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{   
		super.onActivityResult(requestCode, resultCode, data);
	    // Passes the login activity's result to the Facebook object so the authorize flow can
	    // finish and call its DialogListener.
	    fb.authorizeCallback(requestCode, resultCode, data);
	}

	public static void fbGetMe()
	{
        // Returns without a request when there is no valid session; it only logs a message.
        if(fb.isSessionValid())
        {
	        try 
	        {
	            // fb.request is a blocking network call, so it runs on a new thread rather than
	            // the caller's; its results are only printed and stored in id.
	            Thread thread = new Thread() 
	                    {
	                @Override public void run() 
	                {
	                	try 
	                	{
	                		String jsonUser = fb.request("me");                     
	                		JSONObject obj = Util.parseJson(jsonUser);
	                		id = obj.optString("id");
	                		final String name = obj.optString("name");
	                		URL img_url = new URL("http://graph.facebook.com/"+id+"/picture?type=small");

	                		System.out.println(id);
	                		System.out.println(name);
	                		System.out.println(img_url);
	                	} 
	                	catch (Exception e) 
	                	{
	                		e.printStackTrace();
	                	}
	                }
	            };
	            thread.start();
	          
	        } 
	         catch (Exception e) 
		         {
		        	 System.out.println(e);
		         }
        }
        else
        {
        	System.out.println("No Valid Session...");
        }
	}

	public static void fbPostToWall()
	{
		handler.post( 
				new Runnable(){ 

					@Override
					public void run() 
					{
				        if(fb.isSessionValid())
				        {
				        	try 
				        	{
				        		// REQUEST PUBLISH PERMISSIONS
				        		List<String> PERMISSIONS = Arrays.asList("publish_actions");
				        		
				        		Bundle params = new Bundle();
				        		params.putString("name", "Play Word Riot Now!");
				        		params.putString("description", "Battle your friends in a war of words.");
				        		params.putString("caption", "Get it now on Google Play!");
				        		params.putString("link", "https://play.google.com/store/apps/details?id=com.tellelia.wordriot");
				        		params.putString("picture", "http://www.game-studio.example/256.png");
			                    
				        		// The publish permission request is made only when an active
				        		// Session exists, and the feed dialog below opens right away
				        		// without waiting for that request's outcome.
				        		if (Session.getActiveSession() != null)
				                {
				        			Session.NewPermissionsRequest reauthRequest = new Session.NewPermissionsRequest(activity, PERMISSIONS);
				        			Session.getActiveSession().requestNewPublishPermissions(reauthRequest);
				                }
			                    
	            				try 
				        		{
	            					fb.dialog(activity, "feed", params , new Facebook.DialogListener() 
	            					{
				        				@Override
				        				public void onFacebookError(FacebookError e) 
				        				{
				        					System.out.println(e);
				        				}

				        				@Override
				        				public void onError(DialogError e) 
				        				{
				        					System.out.println(e);
				        				}

				        				@Override
				        				public void onComplete(Bundle values) 
				        				{
				        					// Only a non-empty result bundle counts as a completed
				        					// post; it adds 250 coins and plays the coin sound, so
				        					// a balance of 1000 becomes 1250.
				        					if (!values.isEmpty())
				        					{
				        						addCoins(250);
				        						AndroidResolver.playCoinSFX();
				        						// Show user that coins have been added
				        					}
				        				}

				        				@Override
				        				public void onCancel() 
				        				{
				        					System.out.println("CANCEL_FB");
				        				}
				        			});
				        		}
					        	catch(Exception e)
					        	{
					        		e.printStackTrace();
					        	}
				               	
					        }
				        	catch(Exception e)
				        	{
				        		try
				        		{
				        			e.printStackTrace();
				        		}
				        		catch(Exception v)
				        		{
				        			System.out.println(v);
				        		}
				        		
				        		
				        	}
				        }
				        else
				        {
				        	System.out.println("No Valid Session...");
				        }
					}
				});
	    }

	public static void fbAppInvite()
	{
		handler.post( 
				new Runnable(){ 

					@Override
					public void run() 
					{
				        if(fb.isSessionValid())
				        {
				        	try 
				        	{
				        		Bundle parameters = new Bundle();
				        		parameters.putString("message", "Play WordRiot with me!");
				        		// Opens the apprequests dialog with a fixed invite message; a
				        		// result only prints a log line.
				        		fb.dialog(activity, "apprequests", parameters, new Facebook.DialogListener() 
				                {
				                    @Override
				                    public void onFacebookError(FacebookError e)
				                    {
				                    	System.out.println(e);
				                    }

				                    @Override
				                    public void onError(DialogError e) 
				                    {
				                    	System.out.println(e);
				                    }

				                    @Override
				                    public void onComplete(Bundle values) 
				                    {
				                    	System.out.println("Success!");
				                    }

				                    @Override
				                    public void onCancel() 
				                    {
				                    	
				                    }                   
				                });
				        	}
				        	catch(Exception e)
				        	{
				        		System.out.println(e);
				        	}
				        }
				        else
				        {
				        	System.out.println("No Valid Session...");
				        }
					}
				});
	}
	
	// ****************************************** 
	// ************ ADMOB CODE ******************
	// ******************************************
	public static void addCoins(int value)
    {
    	// The balance is stored as text, so "40" parses to 40, gains the value and is saved back
    	// as "290" for 250; text that is not a decimal integer makes parseInt throw
    	// NumberFormatException.
    	int coinsInt = Integer.parseInt(WordRiot.getPlatformResolver().getCoins());
    	coinsInt += value;
    	WordRiot.getPlatformResolver().putCoins(Integer.toString(coinsInt));
    }
    
    /**
     * Builds a default request with no targeting and starts loading the interstitial
     * asynchronously; the listener's onAdLoaded reports when it is ready.
     */
    private void requestNewInterstitial() 
    {
        @SuppressWarnings("deprecation")
		AdRequest adRequest = new AdRequest.Builder()
            .build();

        mInterstitialAd.loadAd(adRequest);
        System.out.println("************ AD - trying...");
    }
    
    
	public static void loadAdNow()
    {
    	
        // Shows the ad only if loading has finished; otherwise nothing is shown and only a log
        // line is printed.
        if (mInterstitialAd.isLoaded()) 
    	{
        	mInterstitialAd.show();
        } 
    	else 
    	{
        	System.out.println("************ AD - not loaded...");
    	}
    }
	
	public static void exitApp()
    {
	    // Ends this app's process at once, so no further lifecycle callbacks such as onStop or
	    // onDestroy run.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}
}
