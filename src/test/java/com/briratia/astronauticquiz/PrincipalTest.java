/*
 * Exercises Principal, the main screen, under Robolectric. Helpers click a quiz button, answer the
 * launched quiz with a chosen result, and read texts and progress bars. The tests check per-quiz
 * and total scores, the final score bands, both share intents, the Info screen and the double back
 * press that exits. QuizTest reuses the static helpers.
 */
package com.briratia.astronauticquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

    /**
     * Order matters: pantallaFinal gives the first score to btn_test1, the second to btn_test2 and
     * the third to btn_test3.
     */
    static final int[] TESTS = {R.id.btn_test1, R.id.btn_test2, R.id.btn_test3};

    static Principal principal() {
        return Robolectric.buildActivity(Principal.class).setup().get();
    }

    /**
     * Finishes a quiz without playing it: the click must start an activity for result, and that
     * request is then answered with the given code.
     */
    static void terminar(Principal principal, int botonId, int resultado, int aciertos) {
        principal.findViewById(botonId).performClick();
        Intent test = shadowOf(principal).getNextStartedActivityForResult().intent;
        // Only RESULT_OK carries data, with the score under "aciertos"; any other code returns
        // null data, as a cancelled quiz would.
        Intent datos = resultado == Activity.RESULT_OK ? new Intent().putExtra("aciertos", aciertos) : null;
        shadowOf(principal).receiveResult(test, resultado, datos);
    }

    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int progreso(Activity activity, int id) {
        return ((ProgressBar) activity.findViewById(id)).getProgress();
    }

    /**
     * Expects at least three scores, one for each entry of TESTS; fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    static Principal pantallaFinal(int... aciertos) {
        Principal principal = principal();
        for (int i = 0; i < 3; i++) {
            terminar(principal, TESTS[i], Activity.RESULT_OK, aciertos[i]);
        }
        // The final score is checked only after the looper is advanced six seconds, so the tests
        // rely on it being shown by then.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        return principal;
    }

    /**
     * Share actions must go through a chooser that wraps an ACTION_SEND intent; this unwraps the
     * chooser and returns the inner intent.
     */
    static Intent compartido(Principal principal) {
        Intent chooser = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent compartir = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        return compartir;
    }

    @Test
    public void aQuizResultMarksItsButtonBarAndTotal() {
        Principal principal = principal();
        // A cancelled quiz changes nothing: the button stays clickable, its percentage stays 0%
        // and the total stays 0/30.
        terminar(principal, R.id.btn_test2, Activity.RESULT_CANCELED, 0);
        Button btnTest2 = principal.findViewById(R.id.btn_test2);
        assertTrue(btnTest2.isClickable());
        assertEquals("0%", texto(principal, R.id.tv_porcentaje2));
        assertEquals("0/30", texto(principal, R.id.tv_totalizador));

        terminar(principal, R.id.btn_test2, Activity.RESULT_OK, 7);
        assertFalse(btnTest2.isClickable());
        assertEquals(R.drawable.boton_gris, shadowOf(btnTest2.getBackground()).getCreatedFromResId());
        assertEquals(principal.getResources().getColor(R.color.gris_claro), btnTest2.getCurrentTextColor());
        // A score of 7 gives 70 on the bar and "70%", so each right answer is worth ten percent;
        // progressBar1, for an untouched quiz, stays at 0.
        assertEquals(70, progreso(principal, R.id.progressBar2));
        assertEquals("70%", texto(principal, R.id.tv_porcentaje2));
        assertEquals(0, progreso(principal, R.id.progressBar1));
        terminar(principal, R.id.btn_test3, Activity.RESULT_OK, 5);
        // Totals add across quizzes: 7 + 5 = 12 out of 30, and progressBar4 shows 12/30 of 100 =
        // 40.
        assertEquals("12/30", texto(principal, R.id.tv_totalizador));
        assertEquals(40, progreso(principal, R.id.progressBar4));
        // With only two of the three quizzes done, the final score view stays gone.
        assertEquals(View.GONE, principal.findViewById(R.id.tv_puntuacion).getVisibility());
    }

    @Test
    public void theFinalScoreShowsTheColourAndCommentOfItsBand() {
        // Each row holds three scores, the expected background and the expected comment; totals of
        // 9, 10, 14, 15, 20 and 21 place the band edges at 10, 15 and 21.
        int[][] casos = {
                {3, 3, 3, R.drawable.tv_puntuacion_rojo, R.string.resultado_muy_malo},
                {4, 3, 3, R.drawable.tv_puntuacion_rojo, R.string.resultado_malo},
                {4, 5, 5, R.drawable.tv_puntuacion_rojo, R.string.resultado_malo},
                {5, 5, 5, R.drawable.tv_puntuacion_verde, R.string.resultado_bueno},
                {10, 5, 5, R.drawable.tv_puntuacion_verde, R.string.resultado_bueno},
                {10, 10, 1, R.drawable.tv_puntuacion_verde, R.string.resultado_excelente},
        };
        for (int[] caso : casos) {
            Principal principal = pantallaFinal(caso[0], caso[1], caso[2]);
            TextView puntuacion = principal.findViewById(R.id.tv_puntuacion);
            int total = caso[0] + caso[1] + caso[2];
            assertEquals(total + "/30", puntuacion.getText().toString());
            assertEquals(View.VISIBLE, puntuacion.getVisibility());
            assertEquals(caso[3], shadowOf(puntuacion.getBackground()).getCreatedFromResId());
            // Black text is asserted only for totals in the green bands; the text colour in the
            // red bands is left unchecked.
            if (total >= 15) {
                assertEquals(Color.BLACK, puntuacion.getCurrentTextColor());
            }
            assertEquals(principal.getString(caso[4]), texto(principal, R.id.tv_comentario));
            assertEquals(View.VISIBLE, principal.findViewById(R.id.btn_desafio).getVisibility());
            assertEquals(View.GONE, principal.findViewById(R.id.btn_test1).getVisibility());
        }
    }

    @Test
    public void theChallengeSharesTheScoreAndTheStoreLink() {
        // 8 + 6 + 9 = 23, which the challenge text must quote as " 23/30 pts. " between its two
        // fixed parts, followed by a newline and the store link.
        Principal principal = pantallaFinal(8, 6, 9);
        principal.findViewById(R.id.btn_desafio).performClick();
        Intent compartir = compartido(principal);
        assertEquals(principal.getString(R.string.desafioSubject), compartir.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(principal.getString(R.string.desafio1) + " 23/30 pts. " + principal.getString(R.string.desafio2)
                + "\n" + principal.getString(R.string.enlace_play_store), compartir.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theShareButtonRecommendsTheStoreLink() {
        Principal principal = principal();
        principal.findViewById(R.id.ibtn_share).performClick();
        Intent compartir = compartido(principal);
        assertEquals(principal.getString(R.string.recomendar), compartir.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(principal.getString(R.string.enlace_play_store), compartir.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theInfoControlOpensTheInfoScreen() {
        Principal principal = principal();
        principal.findViewById(R.id.btn_info).performClick();
        Intent intent = shadowOf(principal).getNextStartedActivity();
        assertEquals(Info.class.getName(), intent.getComponent().getClassName());
        Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
        assertEquals(info.getString(R.string.info_texto), texto(info, R.id.tv_info));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        Principal principal = principal();
        principal.onBackPressed();
        assertEquals(principal.getString(R.string.press_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(principal.isFinishing());
        // After three seconds the earlier press no longer counts, so the next press shows a second
        // toast instead of exiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        principal.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(principal.isFinishing());
        // Two seconds after the second press is still inside the window, so this third press
        // finishes the activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        principal.onBackPressed();
        assertTrue(principal.isFinishing());
    }
}
