package ltda.tecsnosoft.ustraffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lose screen opened by MainNew when the game is lost. Its button starts MainNew again, which
 * reads the fresh game that openLoseScreen saved.
 */
public class Lose1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose1);

        findViewById(R.id.playAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Lose1Activity.this, MainNew.class));
                finish();
            }
        });
    }
}
