/*
 * Drives GameActivity under Robolectric and checks the game from the outside. setUp hooks the
 * media shadow so every created player is recorded and its data source reads as the asset's offset
 * in the package, then builds the activity. Helpers find which animal a view shows by matching its
 * centre pixel against each animal image, and which sound plays by matching a started player's
 * source against an asset's offset. Tests answer rightly and wrongly, clear every level, pause and
 * resume, use the menu and vary screen width.
 */
package com.pelmevex.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.enuns.Animal;
import com.pelmevex.enuns.Level;
import com.pelmevex.util.ImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    // The players the game creates, in order; each asset is told apart by its offset in the package.
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private AssetManager assets;

    @Before
    public void setUp() {
        // As the device would, give every sound a long duration, so that no music reaches its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Must be set before the activity is built, or the players it makes at start-up would go
        // unrecorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // playing() builds this same key from openFd's start offset, so the two formats must stay
        // alike.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // setup() takes the activity through create, start and resume, so the start dialog, first
        // draw and level music already exist when a test begins.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        assets = activity.getAssets();
    }

    @Test
    public void startsOnLevelOneWithItsMusicAndTwoAnimals() throws IOException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.start_game), shadowOf(dialog).getTitle());

        assertBackground(Level.LEVEL1);
        Animal drawn = drawn();
        assertTrue(Animal.getByLevel(Level.LEVEL1).contains(drawn));
        // Under 400 pixels wide the animal is drawn at 0.4 of its normal size.
        assertEquals((int) (drawn.getNormalWidth() * 0.4), animalView().getLayoutParams().width);

        Animal one = shown(button(R.id.animal1)), two = shown(button(R.id.animal2));
        assertNotEquals(one, two);
        assertTrue(one == drawn || two == drawn);
        assertTrue(Animal.getByLevel(Level.LEVEL1).contains(one) && Animal.getByLevel(Level.LEVEL1).contains(two));
        assertTrue(button(R.id.animal1).isEnabled() && button(R.id.animal2).isEnabled());
        // On the default narrow screen each answer button's image is 40 pixels wide.
        assertEquals(40, bitmap(button(R.id.animal1).getDrawable()).getWidth());

        MediaPlayer music = playing(Level.LEVEL1.getAudio().getAudio());
        assertTrue(music.isLooping());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void rightAnswerPlaysTheAnimalAndDrawsAnother() throws IOException {
        Animal answered = drawn();
        MediaPlayer sound = answerRight();
        // Both buttons stay disabled while the animal's sound plays, so no second answer can be
        // given.
        assertFalse(button(R.id.animal1).isEnabled() || button(R.id.animal2).isEnabled());

        // Firing the completion listener is what lets the game draw the next animal and enable the
        // buttons again.
        shadowOf(sound).invokeCompletionListener();
        assertNotEquals(answered, drawn());
        assertTrue(button(R.id.animal1).isEnabled() && button(R.id.animal2).isEnabled());
    }

    @Test
    public void wrongAnswerPlaysTheBuzzAndKeepsTheAnimal() throws IOException {
        Animal drawn = drawn();
        (shown(button(R.id.animal1)) == drawn ? button(R.id.animal2) : button(R.id.animal1)).performClick();

        // The other button was tapped, so the buzz must be playing while the drawn animal stays
        // the same.
        playing("audio/fx/wrong.ogg");
        assertEquals(drawn, drawn());
        assertTrue(button(R.id.animal1).isEnabled() && button(R.id.animal2).isEnabled());
    }

    @Test
    public void clearingEachLevelStartsTheNextAndTheLastEndsTheGame() throws IOException {
        MediaPlayer music = null;
        for (Level level : Level.values()) {
            if (music != null) {
                // Starting a level releases the previous level's music, leaving its player in the
                // END state.
                assertEquals(State.END, shadowOf(music).getState());
            }
            assertBackground(level);
            music = playing(level.getAudio().getAudio());
            assertTrue(music.isLooping());
            // A delta of zero requires the exact left and right volumes the level defines.
            assertEquals(level.getLeftAudio(), shadowOf(music).getLeftVolume(), 0f);
            assertEquals(level.getRightAudio(), shadowOf(music).getRightVolume(), 0f);
            // Each animal of the level is drawn once; an answered one does not come back.
            List<Animal> left = Animal.getByLevel(level);
            while (!left.isEmpty()) {
                // remove returns false for an animal drawn twice or one from another level,
                // failing the test.
                assertTrue(left.remove(drawn()));
                // Ending the sound of a level's last animal moves the game to the next level, or
                // after the final level opens the closing dialog.
                shadowOf(answerRight()).invokeCompletionListener();
            }
        }

        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.free), shadowOf(end).getTitle());
        assertEquals(activity.getString(R.string.free_version_end_game), ((TextView) shadowOf(end).getView()).getText().toString());
        assertEquals(activity.getString(R.string.close), end.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        end.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted to the main thread before the player and activity are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.STOPPED, shadowOf(music).getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingPausesTheMusicAndComingBackStartsIt() throws IOException {
        MediaPlayer music = playing(Level.LEVEL1.getAudio().getAudio());
        controller.pause();
        // The same player is paused rather than released, so resume can start it again.
        assertEquals(State.PAUSED, shadowOf(music).getState());
        controller.resume();
        assertEquals(State.STARTED, shadowOf(music).getState());
    }

    @Test
    public void menuInflatesAndHomeFinishes() {
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        // An item id the activity does not handle returns false and leaves it running; only home
        // finishes it.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(1)));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w900dp-h1400dp-xlarge")
    public void wideScreenDrawsLargerAnimalsAndLeavesOrientationFree() throws IOException {
        // From 800 pixels wide the animal is drawn at 1.5 of its normal size, the buttons at 120 by 90.
        assertEquals((int) (drawn().getNormalWidth() * 1.5), animalView().getLayoutParams().width);
        Bitmap thumb = bitmap(button(R.id.animal2).getDrawable());
        assertEquals(120, thumb.getWidth());
        assertEquals(90, thumb.getHeight());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void decodesADrawableResource() throws IOException {
        assertTrue(ImageUtil.getBitmapByFileName(android.R.drawable.star_on, activity).getWidth() > 0);
    }

    // Taps the button that shows the drawn animal and returns the player of its sound.
    private MediaPlayer answerRight() throws IOException {
        Animal drawn = drawn();
        (shown(button(R.id.animal1)) == drawn ? button(R.id.animal1) : button(R.id.animal2)).performClick();
        // Throws if the drawn animal's sound did not start after the click, so every right answer
        // is also checked.
        return playing(drawn.getAudio().getAudio());
    }

    private ImageButton button(int id) {
        return activity.findViewById(id);
    }

    private void assertBackground(Level level) throws IOException {
        RelativeLayout game = activity.findViewById(R.id.game);
        // Only the top-left pixel is compared between the layout's background and the level's
        // image asset.
        assertEquals(image(level.getLevel()).getPixel(0, 0), bitmap(game.getBackground()).getPixel(0, 0));
    }

    private ImageView animalView() {
        RelativeLayout game = activity.findViewById(R.id.game);
        // The animal view is taken as the first child of the first child of the game layout, so a
        // change to that nesting breaks every test that reads it.
        return (ImageView) ((RelativeLayout) game.getChildAt(0)).getChildAt(0);
    }

    private Animal drawn() throws IOException {
        // The drawn animal is set as the view's background, not its image source.
        return shown(bitmap(animalView().getBackground()));
    }

    private Animal shown(ImageButton button) throws IOException {
        return shown(bitmap(button.getDrawable()));
    }

    // Each placeholder animal is one solid shape in its own colour, covering its centre.
    private Animal shown(Bitmap bitmap) throws IOException {
        // Compares only centre pixels; the first animal in declaration order whose image centre
        // has the same colour wins.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        for (Animal animal : Animal.values()) {
            Bitmap image = image(animal.getFilename());
            if (image.getPixel(image.getWidth() / 2, image.getHeight() / 2) == pixel) {
                return animal;
            }
        }
        throw new AssertionError("no animal shown");
    }

    private Bitmap image(String asset) throws IOException {
        return BitmapFactory.decodeStream(assets.open(asset));
    }

    private static Bitmap bitmap(android.graphics.drawable.Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private MediaPlayer playing(String asset) throws IOException {
        // Gives the same key that setUp's transform gave the player's descriptor for this asset.
        DataSource source = DataSource.toDataSource("asset@" + assets.openFd(asset).getStartOffset());
        for (MediaPlayer player : players) {
            // Only a started player counts, so a paused, stopped or finished player of the same
            // asset is passed over.
            if (shadowOf(player).getState() == State.STARTED && source.equals(shadowOf(player).getDataSource())) {
                return player;
            }
        }
        throw new AssertionError(asset + " is not playing");
    }
}
