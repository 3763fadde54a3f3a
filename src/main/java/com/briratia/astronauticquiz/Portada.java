/*
 * Shows an animated splash image and then hands off to the main screen. The astronaut image gets
 * two animations combined in one set: a gentle shrink toward a pivot point on the image and a
 * small diagonal drift across the parent. When the set ends, the activity opens Principal and
 * finishes itself. Because it finishes, pressing back from the main screen does not return to the
 * splash.
 */
package com.briratia.astronauticquiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class Portada extends AppCompatActivity {

    ImageView ivTitulo, ivAstronaut, ivFondo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portada);

        ivTitulo = findViewById(R.id.iv_titulo);
        ivAstronaut = findViewById(R.id.iv_astronaut);
        ivFondo = findViewById(R.id.iv_background);

        // Scales from 100% to 92% on both axes around a pivot at half the image's width and 70% of
        // its height. The scale starts one second in and lasts three seconds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.92f, 1.0f, 0.92f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.70f);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(3000);
        scaleAnimation.setStartOffset(1000);

        // Moves from 2% left of centre to 2% right, and from 7% to 11% down, all measured in
        // parent size. It starts 200 ms before the scale.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-0.02f, Animation.RELATIVE_TO_PARENT,0.02f,
                Animation.RELATIVE_TO_PARENT,0.07f, Animation.RELATIVE_TO_PARENT,0.11f);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(3000);
        translateAnimation.setStartOffset(800);




        // Passing false lets each child keep its own AccelerateDecelerate interpolator instead of
        // sharing one set-wide interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);

        // Keeps the astronaut shrunk and shifted after the set finishes, so it does not snap back
        // before the screen changes.
        animationSet.setFillAfter(true);

        ivAstronaut.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(Portada.this, Principal.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }





}
