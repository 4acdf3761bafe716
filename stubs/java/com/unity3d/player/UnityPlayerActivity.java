/*
 * Stand-in for the Unity game's main activity (the Unity engine is not rebuilt here): a plain Activity,
 * named in talnenix_games_config, that the launch screens open.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only a label; Unity's activity hosts a UnityPlayer view.
        TextView view = new TextView(this);
        view.setText("Unity game");
        setContentView(view);
    }
}
