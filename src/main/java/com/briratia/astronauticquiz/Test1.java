package com.briratia.astronauticquiz;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Quiz screen for the first bank. It asks preguntasTotales questions taken without repetition from
 * a shuffled bank, then returns the number of correct answers to the caller.
 */
public class Test1 extends AppCompatActivity {

    AlphaAnimation alphaImage;

    //creamos el array bidimensional de 89 * 6 palabras que será el banco de preguntas
    int totalBanco;
    String nombreArray;
    /**
     * Each row is one question: item 0 is the text, 1 the correct answer, 2 to 4 the wrong answers
     * and 5 a drawable name. totalBanco must stay at or below 89 rows.
     */
    String[][] set = new String[89][6];
    int preguntasTotales; //total de preguntas de cada test
    //array que almacenará los nuevos indices del array inicial en un orden al azar
    ArrayList<Integer> indiceBancoBarajado;

    //creamos las var que corresponden a los ids
    SoundPool soundPool; //contendrá todos los sonidos
    String[] s;

    TextView tvMarcador;
    TextView tvBanner;
    ImageView ivImagen;

    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;

    Vibrator vibrator;

    int ordenPreguntaActual; //contador
    int aciertos;

    String solucion;

    int idCorrect;



    /**
     * Loads the whole bank from array resources, shuffles the question order once and shows the
     * first question with the score at "0 / 0".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        //inicializamos las var
        totalBanco=20;
        // Must not exceed totalBanco, because question n uses shuffled index n. Here 10 of the 20
        // entries are asked per run.
        preguntasTotales=10;
        ordenPreguntaActual=0;
        aciertos=0;

        //inicializamos el sonido
        soundPool=new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        // Loading is asynchronous, so a play call made before it finishes produces no sound.
        idCorrect=soundPool.load(getBaseContext(),R.raw.correct,0);

        tvMarcador= findViewById(R.id.tv_marcador);
        tvBanner= findViewById(R.id.tv_pregunta);
        ivImagen= findViewById(R.id.iv_fondo);

        //creamos un vibrador y definamos el servicio
        vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);

        btn1=findViewById(R.id.btn1);
        btn2=findViewById(R.id.btn2);
        btn3=findViewById(R.id.btn3);
        btn4=findViewById(R.id.btn4);

        //Creamos un var nombre que buscará el recurso con el nombre de variable de fichero array y cambiará la i
        for (int i=0;i<totalBanco;i++) {
            // Resources must be named array_test1_0 up to array_test1_19. A missing name gives id
            // 0, and getStringArray then throws.
            nombreArray = "array_test1_" + String.valueOf(i);
            int id = getResources().getIdentifier(nombreArray, "array", this.getPackageName());
            this.s = getResources().getStringArray(id); //cargamos el array de recursos que tenga ese id
            //cargamos los datos del array s en el array bidimensional set
            for (int j = 0; j < s.length; j++) { //donde lenght es la longitud del array s
                // Each resource array must have at most 6 items or this index goes out of range.
                // Trailing items it lacks stay null.
                this.set[i][j] = s[j];
            }
        }

        //creamos array de índices
        indiceBancoBarajado=new ArrayList<Integer>();
        for(int i=0;i<totalBanco;i++){
            indiceBancoBarajado.add(i);
        }
        //barajamos los índices para que sean aleatorios
        Collections.shuffle(indiceBancoBarajado);
        //vemos los índices resultantes del barajado
        for(int j=0;j<totalBanco;j++){
            // Debug output only. Nothing reads the order back from the log.
            Log.d("prueba", Integer.toString(indiceBancoBarajado.get(j)));
        }

        tvMarcador.setText(aciertos+" / "+ordenPreguntaActual); //para inicializar el marcador
        CargaPregunta();
    }

    //CARGAMOS UNA PREGUNTA en cada pantalla
    public void CargaPregunta(){
        //si llegamos al total de preguntas en el test1 terminamos
        if(ordenPreguntaActual==preguntasTotales){
            // The lines below still run after Fin, so the counter is reset first to keep the bank
            // index in range.
            ordenPreguntaActual=0;
            Fin();
        }

        // Clears the green and red marks left by the previous answer.
        btn1.setBackgroundResource(R.drawable.boton_normal);
        btn2.setBackgroundResource(R.drawable.boton_normal);
        btn3.setBackgroundResource(R.drawable.boton_normal);
        btn4.setBackgroundResource(R.drawable.boton_normal);

        //fijamos el solucion con con el indice 1 es decir la contestacion correcta
        solucion=set[indiceBancoBarajado.get(ordenPreguntaActual)][1];

        //colocamos la imagen en el imageview
        String nombreImagen=set[indiceBancoBarajado.get(ordenPreguntaActual)][5];
        // Row item 5 must be a drawable name without extension. getIdentifier returns 0 when no
        // drawable has that name.
        int imagenArray= getResources().getIdentifier(nombreImagen,"drawable", getPackageName());
        ivImagen.setImageResource(imagenArray);


        //HINT Creamos un objeto de tipo animación alfa
        //el primer valor es desde el que se inicia (invisible 0) y el que acaba le dice que haga 1 (100% visible)
        alphaImage=new AlphaAnimation(0,1);
        //velocidad de transición (en miliseg)
        alphaImage.setDuration(1200);
        //para que se quede en la posicion donde acabe en cada transicion (...fill after)
        alphaImage.setFillAfter(true);
        //ejecutamos la animación del alfa sobre la imagen
        ivImagen.startAnimation(alphaImage);

        //barajamos los opcionesRespuesta - usamos la clase Arrays
        List<String> opcionesRespuesta=Arrays.asList(
                set[indiceBancoBarajado.get(ordenPreguntaActual)][1],
                set[indiceBancoBarajado.get(ordenPreguntaActual)][2],
                set[indiceBancoBarajado.get(ordenPreguntaActual)][3],
                set[indiceBancoBarajado.get(ordenPreguntaActual)][4]);
        // The shuffled copy makes the correct answer, always row item 1, land on a random button.
        ArrayList<String> opcionesRespuestaBarajadas=new ArrayList<>(opcionesRespuesta);
        Collections.shuffle(opcionesRespuestaBarajadas);

        //fijamos el valor del textview y de cada boton con los valores del array bidimensional
        tvBanner.setText(set[indiceBancoBarajado.get(ordenPreguntaActual)][0]);
        // No position is stored. The correct button is recognised later only by its text.
        btn1.setText(opcionesRespuestaBarajadas.get(0));
        btn2.setText(opcionesRespuestaBarajadas.get(1));
        btn3.setText(opcionesRespuestaBarajadas.get(2));
        btn4.setText(opcionesRespuestaBarajadas.get(3));
        //habilitamos los botones
        HabilitarBotones();
    }

    /**
     * Handles a tap on one of the four buttons, and the view is cast to Button. The counter rises
     * before the score is shown, so after 5 answers with 3 right the marker reads "3 / 5".
     */
    public void Corregir(View boton){
        //para que no se repitan preguntas, cada vez que pulsamos un boton se incrementa el ordenpreguntaActual
        ordenPreguntaActual++;

        //creamos una variable de animación del boton
        TranslateAnimation anim = new TranslateAnimation(100f, 0f, 0f, 0f); //desplazamiento horizontal en pixels desde 100 hasta 0
        // A 2000 ms bounce from 100 px right back to place. The next question loads only when it
        // ends.
        anim.setDuration(2000);
        anim.setFillAfter(true);
        anim.setInterpolator(new android.view.animation.BounceInterpolator());

        //validamo la seleccion del boton
        //si el contenido del boton correcto es igual al texto que tiene asociado
        if(((Button)boton).getText().toString().equals(solucion)){ //en solucion siempre habrá un string asi que siempre utilizaremos toString();
            //para que no se sigan pulsando los botones mientras se carga la siguiente pregunta
            InhabilitarBotones();
            //si es correcta dibujamos el fondo de verde
            ((Button)boton).setBackgroundResource(R.drawable.boton_verde);

            //incrementamos contador de aciertos y lo mostramos en marcador
            aciertos++;
            tvMarcador.setText(aciertos+" / "+ordenPreguntaActual);

            //cargamos la animación traslate en el boton/view que fue pulsado y acertado
            boton.startAnimation(anim);

            // Attached right after startAnimation. The animation runs on later frames, so
            // onAnimationEnd still reaches this listener.
            anim.setAnimationListener(new TranslateAnimation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // This is the only path to the next question, and to Fin once
                    // ordenPreguntaActual reaches preguntasTotales.
                    CargaPregunta(); //al terminar la animación cargamos la siguiente pregunta
                }

            });


            //reproducimos el sonido con el resource de sonido
            soundPool.play(idCorrect,1f,1f,1,0,1f);

        }else{
            //para no pulsar mas:
            InhabilitarBotones();
            //si falla
            ((Button)boton).setBackgroundResource(R.drawable.boton_rojo);
            // No point is added, but the denominator still counts this question.
            tvMarcador.setText(aciertos+" / "+ordenPreguntaActual);
            // The correct button is found by text, so any option whose text equals the correct one
            // would also turn green.
            boton.startAnimation(anim);

            //recogemos las respuestas y ponemos verde el fondo del botón correcto
            if (btn1.getText().equals(solucion)) {
                btn1.setBackgroundResource(R.drawable.boton_verde);
            }
            if (btn2.getText().equals(solucion)) {
                btn2.setBackgroundResource(R.drawable.boton_verde);
            }
            if (btn3.getText().equals(solucion)) {
                btn3.setBackgroundResource(R.drawable.boton_verde);
            }
            if (btn4.getText().equals(solucion)) {
                btn4.setBackgroundResource(R.drawable.boton_verde);
            }

            anim.setAnimationListener(new TranslateAnimation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    CargaPregunta(); //al terminar la animación cargamos la siguiente pregunta
                }

            });

            //vibramos 100 milisegundos
            vibrator.vibrate(100);
        }
    }


    //VARIOS----------------------------------------------------------------------------------------
    public void HabilitarBotones(){
        // Called at the end of CargaPregunta. Buttons stay disabled from the tap until the next
        // question is shown.
        btn1.setEnabled(true);
        btn2.setEnabled(true);
        btn3.setEnabled(true);
        btn4.setEnabled(true);

    }

    public void InhabilitarBotones(){
        // Disabling at once keeps a second tap from counting again and advancing
        // ordenPreguntaActual twice for one question.
        btn1.setEnabled(false);
        btn2.setEnabled(false);
        btn3.setEnabled(false);
        btn4.setEnabled(false);

    }

    /**
     * Returns the score under the key "aciertos" with RESULT_OK, then closes the screen.
     */
    public void Fin() {
        //HINT empaquetamos la información en un objeto tipo intent
        Intent i = new Intent();
        //para coger el valor en la actividad con el onActivityResult
        i.putExtra("aciertos", aciertos);
        //la respuesta se transfiere a la actividad emisora con el flag RESULT_OK
        setResult(RESULT_OK, i); //RESULT_OK es estatico de la clase Activity
        //finish para que no se quede en la cola de actividades
        finish();
    }

    //liberamos el sonido al destruir la actividad
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }
}
