/*
 * Runs the quiz hub: it slides in three test buttons with their score rows, starts each test for a
 * result, and records the number of hits each test returns. Each result goes from onActivityResult
 * into that test's progress bar and percentage, the running total marcador and a completion flag.
 * When all three flags are set, PantallaFinal slides the rows off screen and then reveals a rated
 * final score and a challenge button. The screen also offers sharing, an info screen, a
 * double-press exit, and a click sound that is loaded into a SoundPool in onCreate and released in
 * onDestroy.
 */
package com.briratia.astronauticquiz;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Principal extends AppCompatActivity {

    RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayoutBotones;
    LinearLayout linearLayout1;
    TextView tvPorcentaje1, tvPorcentaje2, tvPorcentaje3, tvTotalizador, tvPuntuacion, tvComentario;
    Button btnTest1, btnTest2, btnTest3, btnDesafio;
    ImageButton imageBtnShare;
    ProgressBar prgBar1, prgBar2, prgBar3, prgBar4;
    /**
     * aciertos holds only the latest test's hit count. marcador sums the hits of every test that
     * returned RESULT_OK and is shown out of 30.
     */
    int aciertos, marcador;
    String mensaje;
    /**
     * Set one by one as each test returns successfully; only all three together trigger the final
     * screen.
     */
    boolean test1done, test2done, test3done;
    SoundPool sp;
    int idCorrect;

    private AdView adView;
    /**
     * True only during the 3 seconds after a first back press; a second press in that window
     * closes the activity.
     */
    Boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);

        // Starts the ads SDK before the banner below requests its first ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // A fresh instance starts with no test completed.
        test1done = false;
        test2done = false;
        test3done = false;


        // Allows up to five overlapping streams on the music stream, so rapid taps can overlap.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC ,0);
        // The returned id is what play() needs in Test1, Test2 and Test3. Loading happens in the
        // background, so a tap right after launch may play nothing.
        idCorrect = sp.load(getBaseContext(), R.raw.correct, 0);


        linearLayout1 = findViewById(R.id.relative_layout_botones);
        relativeLayout1 = findViewById(R.id.relativeLayout1);
        relativeLayout2 = findViewById(R.id.relativeLayout2);
        relativeLayout3 = findViewById(R.id.relativeLayout3);
        relativeLayoutBotones = findViewById(R.id.relativeLayout_botones);
        btnTest1 = findViewById(R.id.btn_test1);
        btnTest2 = findViewById(R.id.btn_test2);
        btnTest3 = findViewById(R.id.btn_test3);
        btnDesafio = findViewById(R.id.btn_desafio);
        imageBtnShare = findViewById(R.id.ibtn_share);

        prgBar1 = findViewById(R.id.progressBar1);
        prgBar2 = findViewById(R.id.progressBar2);
        prgBar3 = findViewById(R.id.progressBar3);
        prgBar4 = findViewById(R.id.progressBar4);

        tvPorcentaje1 =findViewById(R.id.tv_porcentaje1);
        tvPorcentaje2 =findViewById(R.id.tv_porcentaje2);
        tvPorcentaje3 =findViewById(R.id.tv_porcentaje3);
        tvTotalizador = findViewById(R.id.tv_totalizador);
        tvPuntuacion =findViewById(R.id.tv_puntuacion);
        tvComentario = findViewById(R.id.tv_comentario);

        // INHABILITAR EFECTOS NATIVOS BOTONES
        btnTest1.setSoundEffectsEnabled(false);
        btnTest2.setSoundEffectsEnabled(false);
        btnTest3.setSoundEffectsEnabled(false);

        // Runs only once the views above are bound, since it animates them.
        MovimientoInicial();

    }

    /**
     * Each Test method is a click handler for one button. It plays the click sound and opens its
     * test with a request code of 1, 2 or 3, which onActivityResult uses to tell the tests apart.
     */
    public void Test1 (View view){
        sp.play(idCorrect,1,1,1,0,1f);
        Intent intent = new Intent(this, Test1.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Same flow as Test1, with request code 2.
     */
    public void Test2 (View view){
        sp.play(idCorrect,1,1,1,0,1f);
        Intent intent = new Intent(this, Test2.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Same flow as Test1, with request code 3.
     */
    public void Test3 (View view){
        sp.play(idCorrect,1,1,1,0,1f);
        Intent intent = new Intent(this, Test3.class);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == 1){
            if(resultCode == RESULT_OK){

                // Making the button non-clickable stops the same test being taken again, which
                // would add its hits to marcador twice.
                btnTest1.setClickable(false);
                btnTest1.setBackgroundResource(R.drawable.boton_gris);
                btnTest1.setTextColor(getResources().getColor(R.color.gris_claro));
                test1done = true;
                // Reads the hit count the test put into the "aciertos" extra.
                aciertos = data.getIntExtra("aciertos", resultCode);
                // A test has 10 questions, so 7 hits gives progress 70.
                prgBar1.setProgress(aciertos*10);
                // Integer arithmetic: 7 hits gives 7*100/10 = 70, shown as "70%".
                tvPorcentaje1.setText(aciertos*100/10+"%");
                marcador +=aciertos;

            }

        }

        if(requestCode == 2){
            if(resultCode == RESULT_OK){
                btnTest2.setClickable(false);
                btnTest2.setBackgroundResource(R.drawable.boton_gris);
                btnTest2.setTextColor(getResources().getColor(R.color.gris_claro));
                test2done = true;
                aciertos = data.getIntExtra("aciertos", resultCode);
                prgBar2.setProgress(aciertos*10);
                tvPorcentaje2.setText(aciertos*100/10+"%");
                marcador +=aciertos;
            }

        }

        if(requestCode == 3){
            if(resultCode == RESULT_OK){

                btnTest3.setClickable(false);
                btnTest3.setBackgroundResource(R.drawable.boton_gris);
                btnTest3.setTextColor(getResources().getColor(R.color.gris_claro));
                test3done = true;
                aciertos = data.getIntExtra("aciertos", resultCode);
                prgBar3.setProgress(aciertos*10);
                tvPorcentaje3.setText(aciertos*100/10+"%");
                marcador +=aciertos;

            }

        }
        // Three tests of 10 questions give the maximum of 30.
        tvTotalizador.setText(marcador+"/30");
        // Scales the total to a 0–100 range with integer division, for example marcador 25 gives
        // 250/3 = 83.
        prgBar4.setProgress((marcador*10)/3);

        // The non-short-circuit & gives the same result as && on these booleans. The final screen
        // appears only on the return that completes the third test.
        if(test1done & test2done & test3done){
            PantallaFinal();
        }

    }

    /**
     * Slides each button and its score row in from one parent width to the left, with a bounce.
     * The start offsets (0, 100, 300, 400, 600 and 700 ms) bring test 1's pair in first and test
     * 3's last. Fill-after holds every view at its final place.
     */
    void MovimientoInicial(){
        TranslateAnimation animRelativeLayout3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animRelativeLayout3.setStartOffset(700);
        animRelativeLayout3.setDuration(1500);
        animRelativeLayout3.setFillEnabled(true);
        animRelativeLayout3.setFillAfter(true);
        animRelativeLayout3.setInterpolator(new BounceInterpolator());
        relativeLayout3.startAnimation(animRelativeLayout3);

        TranslateAnimation animBtnTest3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animBtnTest3.setStartOffset(600);
        animBtnTest3.setDuration(1500);
        animBtnTest3.setFillEnabled(true);
        animBtnTest3.setFillAfter(true);
        animBtnTest3.setInterpolator(new BounceInterpolator());
        btnTest3.startAnimation(animBtnTest3);

        TranslateAnimation animRelativeLayout2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animRelativeLayout2.setStartOffset(400);
        animRelativeLayout2.setDuration(1500);
        animRelativeLayout2.setFillEnabled(true);
        animRelativeLayout2.setFillAfter(true);
        animRelativeLayout2.setInterpolator(new BounceInterpolator());
        relativeLayout2.startAnimation(animRelativeLayout2);

        TranslateAnimation animBtnTest2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animBtnTest2.setStartOffset(300);
        animBtnTest2.setDuration(1500);
        animBtnTest2.setFillEnabled(true);
        animBtnTest2.setFillAfter(true);
        animBtnTest2.setInterpolator(new BounceInterpolator());
        btnTest2.startAnimation(animBtnTest2);

        TranslateAnimation animRelativeLayout1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animRelativeLayout1.setStartOffset(100);
        animRelativeLayout1.setDuration(1500);
        animRelativeLayout1.setFillEnabled(true);
        animRelativeLayout1.setFillAfter(true);
        animRelativeLayout1.setInterpolator(new BounceInterpolator());
        relativeLayout1.startAnimation(animRelativeLayout1);

        TranslateAnimation animBtnTest1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animBtnTest1.setStartOffset(0);
        animBtnTest1.setDuration(1500);
        animBtnTest1.setFillEnabled(true);
        animBtnTest1.setFillAfter(true);
        animBtnTest1.setInterpolator(new BounceInterpolator());
        btnTest1.startAnimation(animBtnTest1);



    }

    /**
     * Slides every row and button down by one parent height over 2.5 s. The order runs from test
     * 3's row, at a 2000 ms offset, to test 1's button at 2700 ms. Test 1's button finishes last,
     * at about 5200 ms, so its listener runs once everything has left the screen.
     */
    void PantallaFinal(){

        TranslateAnimation animRelativeLayout3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        animRelativeLayout3.setStartOffset(2000);
        animRelativeLayout3.setDuration(2500);
        animRelativeLayout3.setFillEnabled(true);
        animRelativeLayout3.setFillAfter(true);
        relativeLayout3.startAnimation(animRelativeLayout3);

        TranslateAnimation animBtnTest3 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f);
        animBtnTest3.setStartOffset(2100);
        animBtnTest3.setDuration(2500);
        animBtnTest3.setFillEnabled(true);
        animBtnTest3.setFillAfter(true);
        btnTest3.startAnimation(animBtnTest3);

        TranslateAnimation animRelativeLayout2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        animRelativeLayout2.setStartOffset(2300);
        animRelativeLayout2.setDuration(2500);
        animRelativeLayout2.setFillEnabled(true);
        animRelativeLayout2.setFillAfter(true);
        relativeLayout2.startAnimation(animRelativeLayout2);

        TranslateAnimation animBtnTest2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f);
        animBtnTest2.setStartOffset(2400);
        animBtnTest2.setDuration(2500);
        animBtnTest2.setFillEnabled(true);
        animBtnTest2.setFillAfter(true);
        btnTest2.startAnimation(animBtnTest2);

        TranslateAnimation animRelativeLayout1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f);
        animRelativeLayout1.setStartOffset(2600);
        animRelativeLayout1.setDuration(2500);
        animRelativeLayout1.setFillEnabled(true);
        animRelativeLayout1.setFillAfter(true);
        relativeLayout1.startAnimation(animRelativeLayout1);

        TranslateAnimation animBtnTest1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, .0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f);
        animBtnTest1.setStartOffset(2700);
        animBtnTest1.setDuration(2500);
        animBtnTest1.setFillEnabled(true);
        animBtnTest1.setFillAfter(true);
        btnTest1.startAnimation(animBtnTest1);

        // The end callback swaps the test widgets for the summary views.
        animBtnTest1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // GONE removes the hidden widgets from layout as well, leaving room for the score
                // and comment.
                btnTest1.setVisibility(View.GONE);
                btnTest2.setVisibility(View.GONE);
                btnTest3.setVisibility(View.GONE);

                prgBar1.setVisibility(View.GONE);
                prgBar2.setVisibility(View.GONE);
                prgBar3.setVisibility(View.GONE);

                tvPorcentaje1.setVisibility(View.GONE);
                tvPorcentaje2.setVisibility(View.GONE);
                tvPorcentaje3.setVisibility(View.GONE);

                // Maps marcador to a message: 0–9 is very bad, 10–14 bad, 15–20 good, and 21 or
                // more excellent. For example, 17 selects resultado_bueno.
                if(0 <= marcador && marcador <10){
                    mensaje = getString(R.string.resultado_muy_malo);
                }
                if (10 <= marcador && marcador <15){
                    mensaje = getString(R.string.resultado_malo);
                }
                if (15 <= marcador && marcador<21){
                    mensaje = getString(R.string.resultado_bueno);
                }
                if (21 <= marcador){
                    mensaje = getString(R.string.resultado_excelente);
                }

                tvPuntuacion.setText(marcador+"/30");
                // A score of 15 or more, half of 30, gets the green background with black text;
                // lower scores get the red one.
                if(15 <= marcador){
                    tvPuntuacion.setBackgroundResource(R.drawable.tv_puntuacion_verde);
                    tvPuntuacion.setTextColor(Color.BLACK);
                }else{
                    tvPuntuacion.setBackgroundResource(R.drawable.tv_puntuacion_rojo);
                }
                tvComentario.setText(mensaje);

                // A 500 ms fade-in that holds full opacity afterwards. One instance is started on
                // three views here.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
                alphaAnimation.setFillEnabled(true);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(500);

                // The views are made visible before the fade starts, so they fade in rather than
                // stay hidden.
                tvPuntuacion.setVisibility(View.VISIBLE);
                tvComentario.setVisibility(View.VISIBLE);
                relativeLayoutBotones.setVisibility(View.VISIBLE);

                tvComentario.startAnimation(alphaAnimation);
                relativeLayoutBotones.startAnimation(alphaAnimation);

                btnDesafio.setVisibility(View.VISIBLE);
                btnDesafio.startAnimation(alphaAnimation);



            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }

    /**
     * Builds a challenge text from marcador, for example "<desafio1> 25/30 pts. <desafio2>" with
     * the store link on a new line. It sends the text through the system share chooser.
     */
    public void Desafiar(View view){
        String shareSubject = getResources().getString(R.string.desafioSubject);
        String textoDesafio1 = getResources().getString(R.string.desafio1);
        String textoDesafio2 = getResources().getString(R.string.desafio2);
        String enlacePlayStore = getResources().getString(R.string.enlace_play_store);
        String texto = textoDesafio1+" "+marcador+"/30 pts. "+textoDesafio2+"\n"+enlacePlayStore;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, texto);
        // The chooser lets the user pick the target app every time, instead of sending straight to
        // a default app.
        startActivity(Intent.createChooser(sharingIntent, "Share using:"));

    }

    public void VisualizaInfo(View view){
        Intent intent = new Intent(this, Info.class);
        startActivity(intent);
    }



    /**
     * Shares only the store link, with the recommend string as subject. It does not use the score.
     */
    public void Compartir(View view){
        String shareSubject = getResources().getString(R.string.recomendar);
        String enlacePlayStore = getResources().getString(R.string.enlace_play_store);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, enlacePlayStore);
        startActivity(Intent.createChooser(sharingIntent, "Share using:"));
    }

    @Override
    public void onBackPressed() {
        if (exit) {
            finish(); // finish activity
        } else {
            Toast.makeText(this, getResources().getString(R.string.press_to_exit),
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // Resets the flag after 3000 ms, so a back press after that counts as a first press
            // again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;

                }
            }, 3 * 1000);

        }

    }


    //liberamos el sonido al destruir la actividad
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comes after super.onDestroy(). The pool is not used again once the activity is gone.
        sp.release();
    }
}
