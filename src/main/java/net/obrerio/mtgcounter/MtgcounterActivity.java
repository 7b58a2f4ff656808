/*
 * Runs a two-player life counter screen. Each player's total lives in a TextView that the
 * plus/minus buttons and a number dialog read, change and write back, with row animations and
 * SoundPool sounds marking gains and losses. Tapping a player's panel cycles its background color
 * and matching image, and player B's image is drawn mirrored. A coin button and a dice dialog put
 * a random result into a shared result view. onPause copies the result text and both totals into
 * static fields and onResume writes them back, also re-applying panel colors and sizing the life
 * text from the screen; onCreate must run first, since the click handlers and onResume use the
 * views, animations and sound pool it sets up.
 */
package net.obrerio.mtgcounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

public class MtgcounterActivity extends Activity implements View.OnClickListener {

	/**
	 * Index into the color and image arrays for each player's panel; static, so it outlives a
	 * recreated activity in the same process and is re-applied in onResume.
	 */
	static int Abackcolorindex = 0;
	static int Bbackcolorindex = 0;

	/**
	 * Copies of the result text and both totals, taken in onPause. onResume restores them only
	 * when resultdata is non-null, so the menu reset nulls all three to skip the restore. The
	 * initial "" and 20 make the first resume show 20 for each player.
	 */
	public static String resultdata = "";
	public static Integer Alifedata = 20;
	public static Integer Blifedata = 20;

	/**
	 * Last accepted number of dice faces, used to prefill the dice dialog the next time it opens.
	 */
	public static Integer RecentDice = 20;

	public ImageView APlainsWalker;
	public ImageView BPlainsWalker;

	public TextView setlifetext;

	/**
	 * Scratch value shared by the plus/minus cases and both life dialogs; each use reads it fresh
	 * from a label or the dialog, so nothing depends on it between clicks.
	 */
	public Integer life;
	public SeekBar setlifeseek;
	/**
	 * Reassigned each time a life dialog opens, for either player; an OK handler reads whichever
	 * field was created last.
	 */
	public EditText setlifeedit;
	public EditText setdice;

	public AlertDialog.Builder alertDialogBuilderA;
	public AlertDialog.Builder alertDialogBuilderB;
	public AlertDialog.Builder alertDialogBuilderDice;

	public TableLayout tlAlife;
	public TableLayout tlBlife;

	public TableLayout PlainsWalkertableA;
	public TableLayout PlainsWalkertableB;

	public TableRow trAlife;
	public TableRow trBlife;

	public int width;
	public int height;

	public float Afontsize;
	public float Bfontsize;

	public Animation animation;
	public Animation animationlifeA;
	public Animation animationlifeB;
	public Animation animationAttackA;
	public Animation animationAttackB;

	public int Awhite = Color.rgb(192, 192, 176);
	public int Agreen = Color.rgb(64, 80, 53);
	public int Ared = Color.rgb(176, 80, 80);
	public int Ablack = Color.rgb(48, 43, 48);
	public int Ablue = Color.rgb(64, 106, 134);
	public int Agold = Color.rgb(189, 175, 107);
	public int Asilver = Color.rgb(180, 180, 180);

	/**
	 * Same order as idPlainsWalker and Bcolors, so one index picks both the panel color and the
	 * image; the wrap-around in onClick relies on all three holding 7 entries.
	 */
	public int Acolors[] = { Awhite, Agreen, Ared, Ablack, Ablue, Agold,
			Asilver };

	public int idPlainsWalker[] = { R.drawable.white, R.drawable.green,
			R.drawable.red, R.drawable.black, R.drawable.blue, R.drawable.gold,
			R.drawable.silver };

	/**
	 * Player B's shades; every component is higher than in the matching A shade, so the two panels
	 * differ even on the same color.
	 */
	public int Bwhite = Color.rgb(208, 208, 192);
	public int Bgreen = Color.rgb(80, 96, 69);
	public int Bred = Color.rgb(205, 100, 100);
	public int Bblack = Color.rgb(68, 61, 68);
	public int Bblue = Color.rgb(80, 126, 154);
	public int Bgold = Color.rgb(205, 191, 123);
	public int Bsilver = Color.rgb(190, 190, 190);

	public int Bcolors[] = { Bwhite, Bgreen, Bred, Bblack, Bblue, Bgold,
			Bsilver };

	/**
	 * Created in onCreate, played by sound id in onClick, released in onDestroy.
	 */
	private SoundPool mSoundPool;

	/**
	 * Builds the layout and banner, wires clicks for both life labels, the four plus/minus
	 * buttons, dice, coin and both panels, then loads the animations and the four sounds used by
	 * onClick.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		// banner ad
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		FrameLayout layout = (FrameLayout) findViewById(R.id.frameLayout1);
		adView.setGravity(Gravity.CENTER);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		TextView Alife = (TextView) findViewById(R.id.Alife);
		TextView Blife = (TextView) findViewById(R.id.Blife);

		Button Aplus = (Button) findViewById(R.id.Aplus);
		Button Aminus = (Button) findViewById(R.id.Aminus);
		Button Bplus = (Button) findViewById(R.id.Bplus);
		Button Bminus = (Button) findViewById(R.id.Bminus);
		Button Dice = (Button) findViewById(R.id.dice);
		Button Coin = (Button) findViewById(R.id.coin);

		tlAlife = (TableLayout) findViewById(R.id.tableLayout1);
		tlBlife = (TableLayout) findViewById(R.id.tableLayout2);

		trAlife = (TableRow) findViewById(R.id.tableRow1);
		trBlife = (TableRow) findViewById(R.id.TableRow02);

		APlainsWalker = (ImageView) findViewById(R.id.imageView1);
		BPlainsWalker = (ImageView) findViewById(R.id.imageView2);

		PlainsWalkertableA = (TableLayout) findViewById(R.id.tableLayout7);
		PlainsWalkertableB = (TableLayout) findViewById(R.id.tableLayout9);

		Alife.setOnClickListener(this);
		Blife.setOnClickListener(this);
		Aplus.setOnClickListener(this);
		Aminus.setOnClickListener(this);
		Bplus.setOnClickListener(this);
		Bminus.setOnClickListener(this);
		Dice.setOnClickListener(this);
		Coin.setOnClickListener(this);
		// The whole panels are clickable as well; a tap there cycles that player's color and
		// image.
		tlAlife.setOnClickListener(this);
		tlBlife.setOnClickListener(this);

		// animations
		animation = AnimationUtils.loadAnimation(this, R.anim.translate);
		animationlifeA = AnimationUtils.loadAnimation(this, R.anim.translate2);
		animationlifeB = AnimationUtils.loadAnimation(this, R.anim.translate3);
		animationAttackA = AnimationUtils.loadAnimation(this, R.anim.attack_a);
		animationAttackB = AnimationUtils.loadAnimation(this, R.anim.attack_b);

		// sound effects; sound ids 1-4 follow the load order
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// At most 6 sounds play at once, on the music stream, which is also the stream the volume
		// keys control here.
		mSoundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		mSoundPool.load(this, R.raw.attacksound, 1);
		mSoundPool.load(this, R.raw.lifegain, 2);
		mSoundPool.load(this, R.raw.coin, 3);
		mSoundPool.load(this, R.raw.dice, 4);

	}

	/**
	 * Dispatches on the clicked view's id. The plus/minus cases read the total from the label
	 * instead of a stored count, so each label is the only record of its player's life.
	 */
	public void onClick(View v) {

		TextView Alife = (TextView) findViewById(R.id.Alife);
		TextView Blife = (TextView) findViewById(R.id.Blife);
		TextView resulttext = (TextView) findViewById(R.id.result);

		switch (v.getId()) {

		case R.id.tableLayout1:
			// Advance and wrap: from index 6 the increment gives 7, equal to the length, so it
			// returns to 0.
			Abackcolorindex++;
			if (Abackcolorindex == Acolors.length) {
				Abackcolorindex = 0;
			}

			tlAlife.setBackgroundColor(Acolors[Abackcolorindex]);
			APlainsWalker.setImageResource(idPlainsWalker[Abackcolorindex]);
			break;

		case R.id.tableLayout2:
			Bbackcolorindex++;
			if (Bbackcolorindex == Bcolors.length) {
				Bbackcolorindex = 0;
			}

			tlBlife.setBackgroundColor(Bcolors[Bbackcolorindex]);

			// mirror the image horizontally for player B
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					idPlainsWalker[Bbackcolorindex]);
			Matrix matrix = new Matrix();
			// A negative x scale flips the image left to right; createBitmap applies the matrix
			// with filtering to make a new bitmap, decoded again on each tap.
			matrix.preScale(-1.0f, 1.0f);

			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);

			BPlainsWalker.setImageBitmap(bitmap);

			break;

		case R.id.Aplus:

			// Reads the shown total, adds one and writes it back, e.g. 20 becomes 21; a gain plays
			// sound 2 with the row animation.
			life = Integer.valueOf(Alife.getText().toString()).intValue();

			life = life + 1;
			Alife.setText(String.valueOf(life));
			trAlife.startAnimation(animationlifeA);
			// Arguments are sound id, left and right volume, priority, loop count 0 (play once)
			// and rate 1 (normal speed).
			mSoundPool.play(2, 1, 1, 1, 0, 1);

			break;

		case R.id.Aminus:

			life = Integer.valueOf(Alife.getText().toString()).intValue();

			life = life - 1;
			Alife.setText(String.valueOf(life));
			trAlife.startAnimation(animationlifeA);
			// A loss for A plays the attack animation on B's image table and sound 1.
			PlainsWalkertableB.startAnimation(animationAttackB);
			mSoundPool.play(1, 1, 1, 1, 0, 1);

			break;

		case R.id.Bplus:

			life = Integer.valueOf(Blife.getText().toString()).intValue();

			life = life + 1;
			Blife.setText(String.valueOf(life));
			trBlife.startAnimation(animationlifeB);
			mSoundPool.play(2, 1, 1, 1, 0, 1);

			break;

		case R.id.Bminus:

			life = Integer.valueOf(Blife.getText().toString()).intValue();

			life = life - 1;
			Blife.setText(String.valueOf(life));
			trBlife.startAnimation(animationlifeB);
			// A loss for B plays the attack animation on A's image table and sound 1.
			PlainsWalkertableA.startAnimation(animationAttackA);
			mSoundPool.play(1, 1, 1, 1, 0, 1);

			break;

		case R.id.coin:

			resulttext.setText("");

			Random coinrand = new Random();
			// nextInt(2) returns 0 or 1 with equal odds; 1 shows heads, 0 shows tails.
			int coinresult = coinrand.nextInt(2);

			if (coinresult == 1) {

				resulttext.setText(R.string.coinresultheads);

			} else {
				resulttext.setText(R.string.coinresulttails);
			}

			// The shared translate animation is replayed on the result text for each new result.
			resulttext.setAnimation(animation);
			resulttext.startAnimation(animation);

			mSoundPool.play(3, 1.0f, 1.0f, 1, 0, 1.0f);

			break;

		case R.id.dice:

			// numeric input for the number of dice faces
			DigitsKeyListener dicedigits = new DigitsKeyListener(false, true);
			setdice = new EditText(MtgcounterActivity.this);
			setdice.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Prefills the last face count and moves the cursor to the end, so typing appends and
			// backspace edits the number.
			setdice.setText(String.valueOf(RecentDice));
			setdice.setSelection(setdice.getText().length());
			setdice.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					3) });
			setdice.setKeyListener(dicedigits);
			setdice.setInputType(InputType.TYPE_CLASS_NUMBER);

			alertDialogBuilderDice = new AlertDialog.Builder(
					MtgcounterActivity.this);
			alertDialogBuilderDice.setTitle(R.string.dicesetting);
			alertDialogBuilderDice.setView(setdice);

			alertDialogBuilderDice.setPositiveButton(R.string.DialogOK,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// An empty entry or 0 closes the dialog without rolling; the zero
							// check matters because Random.nextInt(0) throws
							// IllegalArgumentException.
							if (setdice.getText().toString().equals("")
									|| Integer.valueOf(
											setdice.getText().toString())
											.intValue() == 0) {
								// no processing
							} else {
								TextView resulttext = (TextView) findViewById(R.id.result);

								Integer dicenumber = Integer.valueOf(setdice
										.getText().toString());

								Random rand = new Random();
								// nextInt(n) returns 0 to n-1, so adding 1 gives 1 to n; with 6
								// faces a draw of 5 shows 6.
								int diceresult = rand.nextInt(dicenumber) + 1;

								Resources res = getResources();
								String diceresulttop = res
										.getString(R.string.diceresult);
								String diceresultend = res
										.getString(R.string.desita);

								resulttext.setText(diceresulttop + " "
										+ String.valueOf(diceresult)
										+ diceresultend);

								// Stored only after a successful roll, so an empty or zero entry
								// keeps the previous face count.
								RecentDice = dicenumber;

								resulttext.setAnimation(animation);
								resulttext.startAnimation(animation);

								mSoundPool.play(4, 1.0f, 1.0f, 1, 0, 1.0f);

							}
						}
					});

			alertDialogBuilderDice.setNegativeButton(R.string.DialogNG,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			// Cancel does nothing; being cancelable lets the back key dismiss the dialog too.
			alertDialogBuilderDice.setCancelable(true);
			alertDialogBuilderDice.create().show();

			break;

		case R.id.Alife:

			// numeric input for player A's life
			DigitsKeyListener lifedigitsA = new DigitsKeyListener(false, true);
			setlifeedit = new EditText(MtgcounterActivity.this);
			setlifeedit.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Prefills the dialog with player A's current total.
			life = Integer.valueOf(Alife.getText().toString()).intValue();
			setlifeedit.setText(String.valueOf(life));
			setlifeedit.setSelection(setlifeedit.getText().length());
			setlifeedit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					3) });
			setlifeedit.setKeyListener(lifedigitsA);
			setlifeedit.setInputType(InputType.TYPE_CLASS_NUMBER);

			alertDialogBuilderA = new AlertDialog.Builder(MtgcounterActivity.this);
			alertDialogBuilderA.setTitle(R.string.settinglife);
			alertDialogBuilderA.setView(setlifeedit);

			alertDialogBuilderA.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							TextView Alife = (TextView) findViewById(R.id.Alife);

							// An empty entry leaves the total unchanged.
							if (setlifeedit.getText().toString().equals("")) {
								// no processing
							} else {
								life = Integer.valueOf(setlifeedit.getText()
										.toString());

								trAlife.startAnimation(animationlifeA);

								// Compares the old label with the new value before the label is
								// overwritten at the end: 20 to 15 counts as a loss (B's attack
								// animation and sound 1), 15 to 20 as a gain (sound 2), and an
								// equal value only animates the row.
								if (Integer.valueOf(Alife.getText().toString())
										.intValue() > life.intValue()) {
									PlainsWalkertableB
											.startAnimation(animationAttackB);
									mSoundPool.play(1, 1, 1, 1, 0, 1);
								}

								if (Integer.valueOf(Alife.getText().toString())
										.intValue() < life.intValue()) {
									mSoundPool.play(2, 1.0f, 1.0f, 1, 0, 1.0f);
								}

								Alife.setText(String.valueOf(life));
							}
						}
					});

			alertDialogBuilderA.setNegativeButton(R.string.DialogNG,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			alertDialogBuilderA.setCancelable(true);
			alertDialogBuilderA.create().show();

			break;

		case R.id.Blife:

			// numeric input for player B's life
			DigitsKeyListener lifedigitsB = new DigitsKeyListener(false, true);
			setlifeedit = new EditText(MtgcounterActivity.this);
			setlifeedit.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Player B's dialog works like A's, with the roles of the two image tables swapped.
			life = Integer.valueOf(Blife.getText().toString()).intValue();
			setlifeedit.setText(String.valueOf(life));
			setlifeedit.setSelection(setlifeedit.getText().length());
			setlifeedit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					3) });
			setlifeedit.setKeyListener(lifedigitsB);
			setlifeedit.setInputType(InputType.TYPE_CLASS_NUMBER);

			alertDialogBuilderB = new AlertDialog.Builder(MtgcounterActivity.this);
			alertDialogBuilderB.setTitle(R.string.settinglife);
			alertDialogBuilderB.setView(setlifeedit);

			alertDialogBuilderB.setPositiveButton(R.string.DialogOK,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							TextView Blife = (TextView) findViewById(R.id.Blife);

							if (setlifeedit.getText().toString().equals("")) {
								// no processing
							} else {
								life = Integer.valueOf(setlifeedit.getText()
										.toString());

								trBlife.startAnimation(animationlifeB);

								// A lower new total for B animates A's table as the attacker.
								if (Integer.valueOf(Blife.getText().toString())
										.intValue() > life.intValue()) {
									PlainsWalkertableA
											.startAnimation(animationAttackA);
									mSoundPool.play(1, 1, 1, 1, 0, 1);
								}

								if (Integer.valueOf(Blife.getText().toString())
										.intValue() < life.intValue()) {
									mSoundPool.play(2, 1.0f, 1.0f, 1, 0, 1.0f);
								}

								Blife.setText(String.valueOf(life));
							}
						}
					});

			alertDialogBuilderB.setNegativeButton(R.string.DialogNG,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			alertDialogBuilderB.setCancelable(true);
			alertDialogBuilderB.create().show();

			break;

		}
	}

	// Menu start
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds four items with ids 1 to 4, matched by the switch in onOptionsItemSelected; item
		// 3's title starts as menu4_port and is swapped each time it is toggled.
		boolean ret = super.onCreateOptionsMenu(menu);

		menu.add(0, 1, 0, R.string.menu1).setIcon(
				android.R.drawable.ic_menu_revert);
		menu.add(0, 2, 0, R.string.menu2).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, 3, 0, R.string.menu4_port).setIcon(
				android.R.drawable.ic_menu_rotate);
		menu.add(0, 4, 0, R.string.menu3).setIcon(
				android.R.drawable.ic_menu_info_details);

		return ret;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		TextView resulttext = (TextView) findViewById(R.id.result);
		TextView Alife = (TextView) findViewById(R.id.Alife);
		TextView Blife = (TextView) findViewById(R.id.Blife);
	
		switch (item.getItemId()) {
		
		// Reset: both totals back to 20 and the result cleared; nulling the saved fields stops the
		// next onResume from restoring old values, until onPause saves again.
		case 1:
			resulttext.setText("");
			Alife.setText("20");
			Blife.setText("20");
			resultdata = null;
			Alifedata = null;
			Blifedata = null;
			trAlife.startAnimation(animationlifeA);
			trBlife.startAnimation(animationlifeB);
			break;
			
		// The same reset, then the activity finishes.
		case 2:
			
			resulttext.setText("");
			Alife.setText("20");
			Blife.setText("20");
			resultdata = null;
			Alifedata = null;
			Blifedata = null;
			finish();
			break;

		case 3: // toggle orientation
			// Only an explicit portrait request switches to landscape; any other requested
			// orientation, including unspecified, switches to portrait, and the title is changed
			// to match.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				item.setTitle(R.string.menu4_land);

			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				item.setTitle(R.string.menu4_port);
			}

			break;
			
	

		case 4: // info
			// Info dialog with a fixed credits message and one button that only closes it.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					MtgcounterActivity.this);

			alertDialogBuilder.setTitle(R.string.menu3);

			alertDialogBuilder
					.setMessage("Product by \"Sample Studio\" \nArt by \"Art Team\" \nProgram by \"Dev Team\" \nSite: http://counter.example");

			alertDialogBuilder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			alertDialogBuilder.setCancelable(true);
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			break;

		}
		// Each handled item still falls through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	// Menu end

	@Override
	protected void onResume() {
		// Runs after onCreate and on each return to the screen: restores saved values, re-applies
		// both panels' colors and images, and sizes the text.
		super.onResume();
		TextView resulttext = (TextView) findViewById(R.id.result);
		TextView Alifevalue = (TextView) findViewById(R.id.Alife);
		TextView Blifevalue = (TextView) findViewById(R.id.Blife);
		TextView vs = (TextView) findViewById(R.id.vs);

		TextView AlifeDummy = (TextView) findViewById(R.id.AlifeDummy);
		TextView BlifeDummy = (TextView) findViewById(R.id.BlifeDummy);

		// restore the saved result and life values
		if (resultdata != null) {
			resulttext.setText(resultdata);
			Alifevalue.setText(String.valueOf(Alifedata));
			Blifevalue.setText(String.valueOf(Blifedata));

		}

		// background colors and images
		tlAlife.setBackgroundColor(Acolors[Abackcolorindex]);
		APlainsWalker.setImageResource(idPlainsWalker[Abackcolorindex]);

		tlBlife.setBackgroundColor(Bcolors[Bbackcolorindex]);

		// mirror the image horizontally for player B
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				idPlainsWalker[Bbackcolorindex]);
		Matrix matrix = new Matrix();
		matrix.preScale(-1.0f, 1.0f);

		// Repeats the flip from the B panel tap, so the restored index also shows mirrored.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

		BPlainsWalker.setImageBitmap(bitmap);

		// scale the text to the shorter screen side
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		width = disp.getWidth();
		height = disp.getHeight();

		// Uses the shorter side, so the text size is the same in either orientation.
		if (width > height) {
			width = height;
		}

		float scale = getBaseContext().getResources().getDisplayMetrics().density;

		// Integer division by 4, then division by the density, gives a size in scaled pixels, the
		// default unit of setTextSize; e.g. a 720 px shorter side at density 2.0 gives 720/4=180,
		// then 90, and the vs label gets 30.
		Afontsize = (width / 4 / scale);
		Bfontsize = (width / 4 / scale);

		Alifevalue.setTextSize(Afontsize);
		Blifevalue.setTextSize(Bfontsize);
		vs.setTextSize(Afontsize / 3);

		AlifeDummy.setTextSize(Afontsize);
		BlifeDummy.setTextSize(Bfontsize);

		// keep screen on

		tlAlife.setKeepScreenOn(true);
	}

	/**
	 * Saves the result text and both totals to the static fields before the screen goes away, and
	 * clears keep-screen-on, which onResume sets on tlAlife.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TextView resulttext = (TextView) findViewById(R.id.result);
		TextView Alifevalue = (TextView) findViewById(R.id.Alife);
		TextView Blifevalue = (TextView) findViewById(R.id.Blife);

		// save the result and life values
		resultdata = resulttext.getText().toString();
		// Parses each label back into an Integer; these are the values onResume writes back.
		Alifedata = Integer.valueOf(Alifevalue.getText().toString());
		Blifedata = Integer.valueOf(Blifevalue.getText().toString());

		// keep screen on off

		tlAlife.setKeepScreenOn(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate loads a new pool, so this one is released with its sounds
		mSoundPool.release();
	}

}
