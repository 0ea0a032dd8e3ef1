/*
 * Exercises MainActivity's outside services from the menu and the platform resolver. Login through
 * fbLoginButton saves its token in shared preferences, and the next start restores it. A wall post
 * pays coins only when it is completed, and an ad dialog shows only once loaded. The help button
 * starts a view intent, and the exit button ends the process. Robolectric's shadows report what
 * the app asked of Android: the latest dialog, the next started intent, and killed processes.
 */
package com.tellelia.wordriot;

import static com.tellelia.wordriot.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tellelia.wordriot.device.GameDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Facebook, ads, help and exit, through the stand-ins in stubs/services. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * The button's handler posts its work to the Android UI thread, and two frames let that work
     * run before any check.
     */
    private static void tapFacebook(StateMenu menu) throws Exception {
        Play.tap((Actor) field(menu, "fbLoginButton"));
        GameDriver.frames(2); // the UI thread runs what the button posted
    }

    @Test
    public void loginKeepsItsTokenForTheNextStartAndReadsTheProfile() throws Exception {
        StateMenu menu = Play.menu();
        tapFacebook(menu);
        assertTrue(MainActivity.fb.isSessionValid());
        String token = MainActivity.fb.getAccessToken();
        // The token is saved under access_token in MainActivity.sp, which is what a later start
        // reads back.
        assertEquals(token, MainActivity.sp.getString("access_token", null));
        // id is filled in by a separate thread after login, so the test waits up to ten frames for
        // it.
        assertTrue(GameDriver.framesUntil(() -> MainActivity.id != null, 10)); // fbGetMe's thread
        assertFalse(MainActivity.id.isEmpty());

        GameDriver.start(); // a new onCreate restores the login
        assertEquals(token, MainActivity.fb.getAccessToken());
        // The restored session must also keep an expiry later than now.
        assertTrue(MainActivity.fb.getAccessExpires() > System.currentTimeMillis());
    }

    @Test
    public void aCompletedWallPostPays250CoinsAndACancelledOneNothing() throws Exception {
        StateMenu menu = Play.menu();
        tapFacebook(menu); // log in
        // Once a session exists, the same button opens the wall post instead of logging in again.
        tapFacebook(menu); // with a session, the wall post
        AlertDialog post = ShadowAlertDialog.getLatestAlertDialog();
        post.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameDriver.frames(2);
        // The positive button completes the post, which takes the coins from 0 to 250 and loads
        // the coin sound into AndroidResolver's static field.
        assertEquals("250", WordRiot.getPlatformResolver().getCoins());
        assertNotNull("the coin sound played", field(AndroidResolver.class, "coinSound"));

        tapFacebook(menu);
        // The negative button cancels the post, so the coins stay at 250.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameDriver.frames(2);
        assertEquals("250", WordRiot.getPlatformResolver().getCoins());

        WordRiot.getPlatformResolver().fbAppInvite(); // the app request dialog, no reward
        GameDriver.frames(2);
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Send", invite.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("250", WordRiot.getPlatformResolver().getCoins());
    }

    @Test
    public void anAdShowsOnlyOnceLoadedAndAClosedAdLoadsTheNext() throws Exception {
        Play.menu(); // onCreate asked for an ad, and the UI thread has loaded it
        // The ad loaded at start is shown at once as a dialog.
        WordRiot.getPlatformResolver().loadAdNow();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        WordRiot.getPlatformResolver().loadAdNow(); // that ad is used up and none has loaded since
        assertEquals(ad, ShadowDialog.getLatestDialog());

        ad.dismiss(); // closing it asks for the next
        // One frame lets the request made on closing load the next ad.
        GameDriver.frames(1);
        WordRiot.getPlatformResolver().loadAdNow();
        assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpOpensItsLinkAndExitQuits() throws Exception {
        StateMenu menu = Play.menu();
        Play.tap((Actor) field(menu, "helpButton"));
        GameDriver.frames(1);
        Intent view = shadowOf((MainActivity) Gdx.app).getNextStartedActivity();
        // Help starts an ACTION_VIEW intent carrying its link.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://game-help.example/", view.getDataString());

        // Clearing earlier kills means wasKilled below reports only what the exit button did.
        ShadowProcess.clearKilledProcesses();
        Play.tap((Actor) field(menu, "exitButton"));
        GameDriver.frames(10); // the button grows, then asks for StateQuit
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
