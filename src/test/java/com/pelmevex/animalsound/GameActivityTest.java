package com.pelmevex.animalsound;

import static org.junit.Assert.assertEquals;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmevex.enuns.Animal;
import com.pelmevex.enuns.Level;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    private GameActivity activity;
    private AssetManager assets;

    @Before
    public void setUp() {
        // As the device would, give every sound a long duration, so that no music reaches its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assets = activity.getAssets();
    }

    @Test
    public void startsOnLevelOneWithItsMusicAndTwoAnimals() throws IOException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.start_game), shadowOf(dialog).getTitle());

        RelativeLayout game = activity.findViewById(R.id.game);
        assertEquals(image(Level.LEVEL1.getLevel()).getPixel(0, 0), bitmap(game.getBackground()).getPixel(0, 0));
        Animal drawn = drawn();
        assertTrue(Animal.getByLevel(Level.LEVEL1).contains(drawn));
        // Under 400 pixels wide the animal is drawn at 0.4 of its normal size.
        assertEquals((int) (drawn.getNormalWidth() * 0.4), ((RelativeLayout) game.getChildAt(0)).getChildAt(0).getLayoutParams().width);

        Animal one = shown(button(R.id.animal1)), two = shown(button(R.id.animal2));
        assertNotEquals(one, two);
        assertTrue(one == drawn || two == drawn);
        assertTrue(Animal.getByLevel(Level.LEVEL1).contains(one) && Animal.getByLevel(Level.LEVEL1).contains(two));
        assertTrue(button(R.id.animal1).isEnabled() && button(R.id.animal2).isEnabled());

        MediaPlayer music = playing(Level.LEVEL1.getAudio().getAudio());
        assertTrue(music.isLooping());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    private ImageButton button(int id) {
        return activity.findViewById(id);
    }

    private Animal drawn() throws IOException {
        RelativeLayout game = activity.findViewById(R.id.game);
        ImageView image = (ImageView) ((RelativeLayout) game.getChildAt(0)).getChildAt(0);
        return shown(bitmap(image.getBackground()));
    }

    private Animal shown(ImageButton button) throws IOException {
        return shown(bitmap(button.getDrawable()));
    }

    // Each placeholder animal is one solid shape in its own colour, covering its centre.
    private Animal shown(Bitmap bitmap) throws IOException {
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
        DataSource source = DataSource.toDataSource("asset@" + assets.openFd(asset).getStartOffset());
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == State.STARTED && source.equals(shadowOf(player).getDataSource())) {
                return player;
            }
        }
        throw new AssertionError(asset + " is not playing");
    }
}
