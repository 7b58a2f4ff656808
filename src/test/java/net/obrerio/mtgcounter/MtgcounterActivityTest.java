/*
 * Robolectric tests that drive the two-player life counter activity through its views, dialogs,
 * options menu and lifecycle, then check the texts, background colours, drawn images, animations
 * and sounds it leaves behind. Each test starts from a fresh activity after its static state is
 * put back to known defaults. Helpers click views by id, answer the newest alert dialog and then
 * drain the main looper, and read the activity's private sound pool so a test can ask which raw
 * resources were played. Tests that restart the activity tear the old one down first, so the new
 * one has to rebuild the game from state kept outside the instance.
 */
package net.obrerio.mtgcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MtgcounterActivityTest {

	/**
	 * Kept beside the activity so tests can step it through pause, stop and destroy themselves.
	 */
	private ActivityController<MtgcounterActivity> controller;
	private MtgcounterActivity activity;

	@Before
	public void launch() {
		// the activity keeps its state in static fields, which outlive a test
		MtgcounterActivity.Abackcolorindex = 0;
		MtgcounterActivity.Bbackcolorindex = 0;
		MtgcounterActivity.resultdata = "";
		MtgcounterActivity.Alifedata = 20;
		MtgcounterActivity.Blifedata = 20;
		MtgcounterActivity.RecentDice = 20;
		// Runs only after the reset, so that creation reads the default life totals, colour
		// indexes and dice size.
		relaunch();
	}

	private void relaunch() {
		// setup() takes the activity through create, start and resume before any test touches its
		// views.
		controller = Robolectric.buildActivity(MtgcounterActivity.class).setup();
		activity = controller.get();
	}

	private TextView text(int id) {
		return (TextView) activity.findViewById(id);
	}

	private void click(int id, int times) {
		for (int i = 0; i < times; i++) {
			activity.findViewById(id).performClick();
		}
	}

	private ShadowSoundPool sounds() {
		// Read by reflection because the pool is private; its shadow records every resource played
		// on it during the test.
		SoundPool pool = ReflectionHelpers.getField(activity, "mSoundPool");
		return shadowOf(pool);
	}

	/** Types into the open dialog's field and presses one of its buttons. */
	private void answer(EditText field, String typed, int button) {
		field.setText(typed);
		// Works on whichever dialog was shown last, so the click that opens the dialog must come
		// just before this call.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs the work the button click posted, so the assertions that
		// follow see its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int background(View view) {
		// Throws a ClassCastException if the panel's background is anything but a plain
		// ColorDrawable.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** The image faces right, so a mirrored one has its base on the right. */
	private void assertImage(int color, boolean mirrored, ImageView image) {
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// One pixel is sampled on each side of row 8: the sampled base pixel must be the expected
		// colour and the pixel on the other side must be transparent.
		assertEquals(color, bitmap.getPixel(mirrored ? 41 : 6, 8));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(mirrored ? 6 : 41, 8));
	}

	private void assertPlusMinus(int plus, int minus, TextView life, View row,
			Animation rowAnimation, View attacker, Animation attack) {
		// Two gains take 20 to 22.
		click(plus, 2);
		assertEquals("22", life.getText().toString());
		assertSame(rowAnimation, row.getAnimation());
		assertTrue(sounds().wasResourcePlayed(R.raw.lifegain));
		// The pool remembers every sound played, so this check only holds while no minus click has
		// happened yet.
		assertFalse(sounds().wasResourcePlayed(R.raw.attacksound));

		// Three losses take 22 to 19, and a loss animates the opposing player's table.
		click(minus, 3);
		assertEquals("19", life.getText().toString());
		assertSame(attack, attacker.getAnimation());
		assertTrue(sounds().wasResourcePlayed(R.raw.attacksound));
	}

	private void assertLifeDialog(int lifeId, Animation attack) {
		click(lifeId, 1);
		// The dialog's field is filled with the current life, 20 at the start.
		assertEquals("20", activity.setlifeedit.getText().toString());
		// 20 to 7 is a loss, so the attack sound plays and the gain sound must not.
		answer(activity.setlifeedit, "7", AlertDialog.BUTTON_POSITIVE);
		assertEquals("7", text(lifeId).getText().toString());
		// the dialog's looper runs the attack through to its end
		assertTrue(attack.hasEnded());
		assertTrue(sounds().wasResourcePlayed(R.raw.attacksound));
		assertFalse(sounds().wasResourcePlayed(R.raw.lifegain));

		click(lifeId, 1);
		// The field now shows 7, the value just set.
		assertEquals("7", activity.setlifeedit.getText().toString());
		// 7 to 30 is a gain, which plays the gain sound.
		answer(activity.setlifeedit, "30", AlertDialog.BUTTON_POSITIVE);
		assertEquals("30", text(lifeId).getText().toString());
		assertTrue(sounds().wasResourcePlayed(R.raw.lifegain));
	}

	private void assertPanelCycles(View panel, int[] colors, boolean mirrored, ImageView image) {
		// One click moves the panel to colors[1] and redraws the image in the second colour.
		panel.performClick();
		assertEquals(colors[1], background(panel));
		assertImage(Color.rgb(60, 200, 60), mirrored, image);
		// Six more clicks make seven in all, and the expected result is colors[0] with the white
		// image again.
		click(panel.getId(), 6);
		assertEquals(colors[0], background(panel));
		assertImage(Color.WHITE, mirrored, image);
	}

	@Test
	@Config(qualifiers = "land")
	public void launchShowsBothPlayersAtTwenty() {
		assertEquals("20", text(R.id.Alife).getText().toString());
		assertEquals("20", text(R.id.Blife).getText().toString());
		assertEquals(activity.Acolors[0], background(activity.tlAlife));
		assertEquals(activity.Bcolors[0], background(activity.tlBlife));
		assertImage(Color.WHITE, false, activity.APlainsWalker);
		assertImage(Color.WHITE, true, activity.BPlainsWalker);
		FrameLayout banner = (FrameLayout) activity.findViewById(R.id.frameLayout1);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// the shorter side is the height in landscape
		int shorter = activity.getResources().getDisplayMetrics().heightPixels;
		// The life text is expected at a quarter of that height, within half a pixel.
		assertEquals(shorter / 4, text(R.id.Alife).getTextSize(), 0.5f);
		assertEquals(shorter / 4, text(R.id.BlifeDummy).getTextSize(), 0.5f);
		// The screen stays on while the activity is resumed; the pause test checks that this is
		// cleared.
		assertTrue(activity.tlAlife.getKeepScreenOn());
	}

	@Test
	public void playerAPlusAndMinus() {
		assertPlusMinus(R.id.Aplus, R.id.Aminus, text(R.id.Alife), activity.trAlife,
				activity.animationlifeA, activity.PlainsWalkertableB, activity.animationAttackB);
	}

	@Test
	public void playerBPlusAndMinus() {
		assertPlusMinus(R.id.Bplus, R.id.Bminus, text(R.id.Blife), activity.trBlife,
				activity.animationlifeB, activity.PlainsWalkertableA, activity.animationAttackA);
	}

	@Test
	public void playerALifeDialog() {
		assertLifeDialog(R.id.Alife, activity.animationAttackB);
	}

	@Test
	public void playerBLifeDialog() {
		assertLifeDialog(R.id.Blife, activity.animationAttackA);
	}

	@Test
	public void playerAPanelCyclesColours() {
		assertPanelCycles(activity.tlAlife, activity.Acolors, false, activity.APlainsWalker);
	}

	@Test
	public void playerBPanelCyclesColoursMirrored() {
		assertPanelCycles(activity.tlBlife, activity.Bcolors, true, activity.BPlainsWalker);
	}

	@Test
	public void coinShowsHeadsOrTails() {
		click(R.id.coin, 1);
		String result = text(R.id.result).getText().toString();
		// The result is random, so either face passes, and the message shows what was actually
		// drawn if the check fails.
		assertTrue(result, result.equals("Heads") || result.equals("Tails"));
		assertTrue(sounds().wasResourcePlayed(R.raw.coin));
	}

	@Test
	public void diceRollsAndKeepsTheFaces() {
		click(R.id.dice, 1);
		// The dice dialog is filled with the size last used, which starts at 20.
		assertEquals("20", activity.setdice.getText().toString());
		answer(activity.setdice, "1", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Dice: 1!", text(R.id.result).getText().toString());
		assertTrue(sounds().wasResourcePlayed(R.raw.dice));

		click(R.id.dice, 1);
		// A one-sided roll leaves 1 as the size that the next dialog offers.
		assertEquals("1", activity.setdice.getText().toString());
	}

	@Test
	public void emptyZeroEqualOrCancelledInputChangesNothing() {
		click(R.id.Alife, 1);
		// An empty entry, a cancelled dialog and a value equal to the current life (20) must each
		// leave both totals alone and play no sound.
		answer(activity.setlifeedit, "", AlertDialog.BUTTON_POSITIVE);
		click(R.id.Alife, 1);
		answer(activity.setlifeedit, "5", AlertDialog.BUTTON_NEGATIVE);
		click(R.id.Blife, 1);
		answer(activity.setlifeedit, "20", AlertDialog.BUTTON_POSITIVE);
		assertEquals("20", text(R.id.Alife).getText().toString());
		assertEquals("20", text(R.id.Blife).getText().toString());
		assertFalse(sounds().wasResourcePlayed(R.raw.attacksound));
		assertFalse(sounds().wasResourcePlayed(R.raw.lifegain));

		click(R.id.dice, 1);
		answer(activity.setdice, "", AlertDialog.BUTTON_POSITIVE);
		click(R.id.dice, 1);
		// An empty size and a size of 0 both write no result and leave the remembered size at 20.
		answer(activity.setdice, "0", AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text(R.id.result).getText().toString());
		click(R.id.dice, 1);
		assertEquals("20", activity.setdice.getText().toString());
	}

	@Test
	public void menuResetsBothPlayers() {
		click(R.id.Aplus, 1);
		click(R.id.Bminus, 1);
		click(R.id.coin, 1);
		// Item 1 resets both lives to 20 and also clears the coin result.
		shadowOf(activity).clickMenuItem(1);
		assertEquals("20", text(R.id.Alife).getText().toString());
		assertEquals("20", text(R.id.Blife).getText().toString());
		assertEquals("", text(R.id.result).getText().toString());
	}

	@Test
	public void menuExitResetsAndCloses() {
		click(R.id.Aplus, 1);
		// Item 2 resets the game, drops any orientation lock and finishes the activity.
		shadowOf(activity).clickMenuItem(2);
		assertTrue(activity.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
				activity.getRequestedOrientation());
		controller.pause().stop().destroy();
		// The new instance must show 20, so the reset done before finishing has to carry over to
		// it.
		relaunch();
		assertEquals("20", text(R.id.Alife).getText().toString());
	}

	@Test
	public void menuInfoShowsCredits() {
		// Item 4 opens a dialog with the credits.
		shadowOf(activity).clickMenuItem(4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Info", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Product by"));
	}

	@Test
	public void menuTogglesOrientation() {
		RoboMenu menu = new RoboMenu(activity);
		// The menu is built by hand so the test holds the same item whose title the activity
		// changes.
		activity.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(3);
		assertNotNull(item);

		// The first selection locks portrait and relabels the item "Portrait"; the second locks
		// landscape and relabels it "Landscape".
		activity.onOptionsItemSelected(item);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals("Portrait", item.getTitle().toString());
		activity.onOptionsItemSelected(item);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals("Landscape", item.getTitle().toString());
	}

	@Test
	public void pauseAndResumeRestoresTheGame() {
		click(R.id.Aplus, 1);
		click(R.id.Bminus, 1);
		click(R.id.coin, 1);
		// One click puts A on colors[1] and two clicks put B on colors[2], so both indexes can be
		// checked after the restart.
		click(R.id.tableLayout1, 1);
		click(R.id.tableLayout2, 2);
		String result = text(R.id.result).getText().toString();

		controller.pause();
		// Pausing turns off keep-screen-on.
		assertFalse(activity.tlAlife.getKeepScreenOn());
		controller.stop().destroy();
		relaunch();

		// 21 and 19 come from one gain for A and one loss for B, and they must survive destroying
		// the activity and building a new one.
		assertEquals("21", text(R.id.Alife).getText().toString());
		assertEquals("19", text(R.id.Blife).getText().toString());
		assertEquals(result, text(R.id.result).getText().toString());
		assertEquals(activity.Acolors[1], background(activity.tlAlife));
		assertEquals(activity.Bcolors[2], background(activity.tlBlife));
		assertTrue(activity.tlAlife.getKeepScreenOn());
	}
}
