package com.dravevel.air.extensions.gcm.TypeActions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the "url" extra of a SimpleLink notification for viewing, then closes.
 */
public class OpenUrlActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url")));
		startActivity(view);
		finish();
	}
}
