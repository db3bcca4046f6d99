/*
 * Shows a changelog screen configured entirely from intent extras: an optional theme id, a
 * parcelable builder, and a flag saying whether the theme already has an action bar. onCreate
 * applies the theme before anything is inflated, then sets up the toolbar, the title and the
 * bottom button. It lets the builder configure the RecyclerView and return its adapter. Last, it
 * starts a loader task that receives that adapter, the progress bar and the builder. onDestroy
 * cancels the loader, the up arrow finishes the activity, and the button click is passed to
 * ChangelogActions.
 */
package com.michaelflisar.changelog.internal;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import changelog.ChangelogBuilder;
import changelog.ChangelogUtil;
import changelog.Ids;
import changelog.Layouts;
import changelog.Strings;

import ui.ChangelogActions;
import ui.ChangelogAdapter;
import ui.ChangelogLoaderTask;

public class ChangelogActivity extends AppCompatActivity implements View.OnClickListener {

  private ChangelogBuilder builder;
  private ChangelogLoaderTask loader = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // The theme must be set before super.onCreate and setContentView so the layout inflates with
    // it; the default of -1, or any value of zero or below, keeps the manifest theme.
    int theme = getIntent().getIntExtra("theme", -1);
    if (theme > 0)
      setTheme(theme);

    super.onCreate(savedInstanceState);
    setContentView(Layouts.changelogActivity);

    builder = getIntent().getParcelableExtra("builder");

    final Toolbar toolbar = findViewById(Ids.toolbar);
    // One action bar must exist for the getSupportActionBar calls below: either the theme's own
    // bar, with the layout toolbar hidden, or the layout toolbar installed as the support bar.
    if (getIntent().getBooleanExtra("themeHasActionBar", false)) {
      toolbar.setVisibility(View.GONE);
    } else {
      setSupportActionBar(toolbar);
    }

    String title = builder.getCustomTitle();
    // A null custom title falls back to the title string formatted with the app version.
    if (title == null)
      title = getString(Strings.titleWithVersion, ChangelogUtil.getAppVersion(this));
    Button btn = findViewById(Ids.button);
    String btnText = builder.getCustomButtonLabel();
    if (btnText != null)
      btn.setText(btnText);
    // The listener is still attached when the button is hidden, so showing it later needs no extra
    // wiring.
    if (!builder.isButtonShown()) {
      btn.setVisibility(View.GONE);
    }
    btn.setOnClickListener(this);

    getSupportActionBar().setTitle(title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    final ProgressBar progress = findViewById(Ids.progress);
    final RecyclerView lv = findViewById(Ids.recyclerView);
    ChangelogAdapter adapter = builder.setupRecyclerView(lv);

    // The builder must already be unparcelled and the adapter created here, because the task fills
    // this exact adapter instance.
    loader = new ChangelogLoaderTask(this, progress, adapter, builder);
    loader.execute();
  }

  @Override
  public void onDestroy() {
    // cancel(true) stops a load that is still running so it does not deliver results to views of a
    // destroyed activity.
    if (loader != null)
      loader.cancel(true);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int i = item.getItemId();
    if (i == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View v) {
    ChangelogActions.handleButtonClick(this);
  }
}
