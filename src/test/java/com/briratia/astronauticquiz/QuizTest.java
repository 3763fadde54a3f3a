/*
 * Plays the quiz screens reached from Principal under Robolectric. Each quiz is opened by clicking
 * its button, the question on screen is matched to a row of its string-array bank, and answers are
 * picked by button text. One test plays Test1 to the end, checking the feedback after every click
 * and the score returned; the other checks that each quiz draws from its own bank.
 */
package com.briratia.astronauticquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    static final int[] BOTONES = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};

    /**
     * Opens a quiz the way a user would, checks that Principal launched the expected class for a
     * result, and builds that quiz from the same intent.
     */
    static <T extends Activity> T abrir(Principal principal, int botonId, Class<T> test) {
        principal.findViewById(botonId).performClick();
        Intent intent = shadowOf(principal).peekNextStartedActivityForResult().intent;
        assertEquals(test.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(test, intent).setup().get();
    }

    /** The row of the bank whose question is on screen, checked against the four buttons. */
    static String[] filaEnPantalla(Activity test, String banco, int total) {
        // The question text is the key: the bank row whose first entry equals it is the row on
        // screen.
        String pregunta = PrincipalTest.texto(test, R.id.tv_pregunta);
        // Bank arrays are looked up by name, banco followed by an index from 0 to total - 1, so
        // total must match the size of the bank.
        for (int i = 0; i < total; i++) {
            String[] fila = test.getResources().getStringArray(test.getResources()
                    .getIdentifier(banco + i, "array", test.getPackageName()));
            if (fila[0].equals(pregunta)) {
                Set<String> respuestas = new HashSet<>();
                for (int id : BOTONES) {
                    respuestas.add(((Button) test.findViewById(id)).getText().toString());
                }
                // Entries 1 to 4 of the row are the answers; comparing sets accepts them in any
                // button order but rejects a missing or extra answer.
                assertEquals(new HashSet<>(Arrays.asList(fila).subList(1, 5)), respuestas);
                return fila;
            }
        }
        throw new AssertionError(pregunta + " is not in " + banco);
    }

    static Button boton(Activity test, String texto) {
        for (int id : BOTONES) {
            Button boton = test.findViewById(id);
            if (boton.getText().toString().equals(texto)) {
                return boton;
            }
        }
        throw new AssertionError(texto);
    }

    static int fondo(Button boton) {
        return shadowOf(boton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aWholeQuizAnsweredThroughTheButtonsReturnsItsScore() {
        Principal principal = PrincipalTest.principal();
        Test1 test = abrir(principal, R.id.btn_test1, Test1.class);
        assertEquals("0 / 0", PrincipalTest.texto(test, R.id.tv_marcador));
        Set<String> preguntas = new HashSet<>();
        int aciertos = 0;
        for (int n = 1; n <= 10; n++) {
            String[] fila = filaEnPantalla(test, "array_test1_", 20);
            assertTrue(preguntas.add(fila[0]));
            // Misses questions 3, 6 and 9, so ten questions end with 7 right, the score checked at
            // the end.
            boolean acierta = n % 3 != 0;
            // Entry 1 of a row is treated as the right answer and entry 2 as a wrong one.
            Button pulsado = boton(test, fila[acierta ? 1 : 2]);
            shadowOf(test.soundPool).clearPlayed();
            pulsado.performClick();
            if (acierta) {
                aciertos++;
                assertEquals(R.drawable.boton_verde, fondo(pulsado));
                assertTrue(shadowOf(test.soundPool).wasResourcePlayed(R.raw.correct));
            } else {
                // A miss paints the pressed button red and the right answer green, vibrates for
                // 100 ms and plays no correct sound.
                assertEquals(R.drawable.boton_rojo, fondo(pulsado));
                assertEquals(R.drawable.boton_verde, fondo(boton(test, fila[1])));
                assertEquals(100, shadowOf(test.vibrator).getMilliseconds());
                assertFalse(shadowOf(test.soundPool).wasResourcePlayed(R.raw.correct));
            }
            assertFalse(pulsado.isEnabled());
            assertEquals(fila[0], PrincipalTest.texto(test, R.id.tv_pregunta));
            // The marker reads right / asked, for example "2 / 3" after the first miss.
            assertEquals(aciertos + " / " + n, PrincipalTest.texto(test, R.id.tv_marcador));
            assertFalse(test.isFinishing());
            // The next question, or the end of the quiz after the tenth, comes only once the
            // looper is advanced two seconds.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        assertTrue(test.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
        assertEquals(7, shadowOf(test).getResultIntent().getIntExtra("aciertos", -1));
    }

    @Test
    public void eachQuizOpensOnItsOwnBank() {
        Principal principal = PrincipalTest.principal();
        // Bank sizes of 20, 23 and 46 bound the row search for each quiz.
        assertNotNull(filaEnPantalla(abrir(principal, R.id.btn_test1, Test1.class), "array_test1_", 20));
        assertNotNull(filaEnPantalla(abrir(principal, R.id.btn_test2, Test2.class), "array_test2_", 23));
        assertNotNull(filaEnPantalla(abrir(principal, R.id.btn_test3, Test3.class), "array_test3_", 46));
    }
}
