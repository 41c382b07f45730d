/*
 * A MediaController with only its context constructor and no added behaviour.
 */
package com.lorrevio.coolcamhbplus.view;

import android.content.Context;
import android.widget.MediaController;

/**
 * The playback screen's media controller.
 */
public class CustomMediaController extends MediaController {
	public CustomMediaController(Context context) {
		super(context);
	}
}
