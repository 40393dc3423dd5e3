package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashPakF extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //This Thread was created to make splash screen delay for some time.
        new Thread(){

            public void run(){

                try {
                    //wait 3000 ms (3 seconds)


                    sleep(3000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                } finally {

                    //open the start screen only if back has not closed the splash during the delay
                    if (!isFinishing()) {
                        Intent intent=new Intent(SplashPakF.this, StartActivityPakpF.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }.start();

    }

}
