package com.telretro.telretro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import smsgateway.SmsGatewayStub;

/**
 * The start command (README): launches the app at MainActivity with Robolectric as its host, signs
 * in on the sign-in screen with -Demail and -Dname, and prints the screen the app settles on with
 * its texts; target/screen.png shows it. The SMS gateway stand-in is brought up first. Its name
 * keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // the SMS gateway stand-in, on a free port of this machine, takes the app's text messages
        System.setProperty("telretro.sms.gateway", new SmsGatewayStub().start());
        AppHost host = AppHost.start(System.getProperty("email", "asha@example.com"),
                System.getProperty("name", "Asha"));
        Activity top = host.top();
        System.out.println("On screen: " + top.getClass().getName());
        for (String text : host.visibleTexts()) {
            System.out.println("  " + text);
        }
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
