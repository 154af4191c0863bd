package com.pelviza.ehlppz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host, Robolectric (README: "Start the app"): launches the launcher against the
 * stand-in API server, agrees to the privacy dialog, grants the permissions, and prints the screen it
 * reaches with the texts it shows, saving a picture of it to target/start-screen.png. It asserts nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity main = startApp();
        waitUntil("Home's goods", () -> texts(main.getWindow().getDecorView()).size() > 20);
        View screen = main.getWindow().getDecorView();
        System.out.println("[start] screen reached: " + main.getClass().getName());
        System.out.println("[start] texts shown: " + texts(screen));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture: target/start-screen.png");
    }
}
