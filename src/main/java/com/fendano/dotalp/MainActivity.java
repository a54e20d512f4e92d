/*
 * Hosts the main screen: a toolbar, a navigation drawer and one container, listItemContainer,
 * whose fragment is swapped as the user browses. As the BuildListener, it receives clicks from the
 * drawer fragment and from the content screens. onNavigate, onDrawerItemClick, showItemDetail and
 * showHeroDetail either route through replaceFragment, which puts each new screen on the back
 * stack, or start another activity. An app-opening counter in SharedPreferences, bumped on every
 * onCreate, decides when the StartApp splash and the back-press ad appear.
 */
package com.fendano.dotalp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.fendano.dotalp.utils.BuildListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.List;

public class MainActivity extends ActionBarActivity implements BuildListener {
	private Toolbar toolbar;
	private FragmentManager fragmentManager;
	private DrawerLayout drawerLayout;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// for StartApp
		StartAppSDK.init(this, "DEVELOPER_ID", "APP_ID", false);
		// Runs before setContentView and counts every onCreate, including recreations of the
		// activity.
		showSplashIfNeeded(savedInstanceState);

		setContentView(R.layout.activity_main);
		toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);

		fragmentManager = getSupportFragmentManager();

		// Add main fragment
		// The same container id is used by replaceFragment, so later screens replace this one. A
		// recreated activity keeps the screens that the manager restores.
		if (savedInstanceState == null)
			fragmentManager.beginTransaction().replace(R.id.listItemContainer, new MainFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

		// Set up drawer
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Looked up after setContentView; setUpDrawer needs both the DrawerLayout and the toolbar
		// for its toggle.
		NavDrawerFragment fragment = (NavDrawerFragment) fragmentManager.findFragmentById(R.id.drawer_frag);
		fragment.setUpDrawer(drawerLayout, toolbar);
	}

	private void showSplashIfNeeded(Bundle savedInstanceState) {

		// The count is read before it is incremented. A fresh install reads 0 and shows nothing,
		// the third onCreate reads 2 and shows nothing, and the fourth reads 3 and shows the
		// splash.
		if (getOpenCount() >= 3) {

			StartAppAd.showSplash(this, savedInstanceState,
					new SplashConfig().setAppName("Dota 2 Wiki").setLogo(R.drawable.splashlogo).setTheme(SplashConfig.Theme.OCEAN));
		}
		// increase app opening number
		recordAppOpening();

	}

	/**
	 * Read-modify-write on the same file and key that getOpenCount uses; commit writes
	 * synchronously, and its result is ignored.
	 */
	private void recordAppOpening() {
		SharedPreferences.Editor sharedEditor = getSharedPreferences("OPENING_APP_COUNT", MODE_PRIVATE).edit();
		int numberOfOpening = getOpenCount();
		numberOfOpening = numberOfOpening + 1;
		sharedEditor.putInt("numOfOpenning", numberOfOpening);

		// Commit the edits!
		sharedEditor.commit();
	}

	private int getOpenCount() {

		SharedPreferences sharedPreferences = getSharedPreferences("OPENING_APP_COUNT", MODE_PRIVATE);

		// Returns 0 until recordAppOpening has stored a value.
		return sharedPreferences.getInt("numOfOpenning", 0);
	}

	/**
	 * Handle option logic when user navigate
	 */
	@Override
	public void onNavigate(int navOption) {
		// Options 0 and 1 swap the content fragment and tag the back-stack entry; option 2 opens
		// the stream list as its own activity and leaves the fragment stack untouched. Any other
		// value does nothing.
		switch (navOption) {
			case 0 :
				replaceFragment(new HeroesFragment(), true, "hero");
				break;
			case 1 :
				replaceFragment(new ItemsFragment(), true, "item");
				break;
			case 2 :
				startActivity(new Intent(this, LiveStreamActivity.class));
				break;
			default :
				break;
		}

	}

	/**
	 * Each call replaces whatever the container holds. With addToBackStack true, Back restores the
	 * previous fragment, and every caller here passes true.
	 */
	private void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (addToBackStack)
			transaction.replace(R.id.listItemContainer, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(tag).commit();
		else
			transaction.replace(R.id.listItemContainer, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

	}

	/**
	 * Handle option logic when user click to see item detail
	 */
	@Override
	public void showItemDetail(int itemId) {
		// Id 138 alone opens RecipeFragment; any other id is passed as the "itemid" argument to
		// ItemDetailFragment.
		if (itemId != 138) { // item detail fragment

			Fragment fragment = new ItemDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("itemid", itemId);
			fragment.setArguments(bundle);

			replaceFragment(fragment, true, null);
		} else { // item id == 138: show recipe list fragment
			Fragment fragment = new RecipeFragment();
			replaceFragment(fragment, true, null);

		}
	}

	/**
	 * Handle logic when user click to see hero detail (also override from BuildListener)
	 *
	 * @param heroName
	 */
	@Override
	public void showHeroDetail(String heroName) {
		// The hero is handed to HeroDetailTabsFragment under the key "heroname".
		Bundle heroDetailBundle = new Bundle();
		heroDetailBundle.putString("heroname", heroName);
		HeroDetailTabsFragment heroDetailTabsFragment = new HeroDetailTabsFragment();
		heroDetailTabsFragment.setArguments(heroDetailBundle);

		replaceFragment(heroDetailTabsFragment, true, null);
	}

	@Override
	public void onDrawerItemClick(int position) {

		// Positions 0 to 2 first pop the whole back stack (a null name with INCLUSIVE), which
		// brings back the root MainFragment. Position 0 stops there, while 1 and 2 stack one new
		// list above it. Positions 3 and 4 leave the stack as it is.
		switch (position) {
			case 0 :
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				drawerLayout.closeDrawers();
				break;
			case 1 :
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				replaceFragment(new HeroesFragment(), true, "hero");
				drawerLayout.closeDrawers();
				break;
			case 2 :
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				replaceFragment(new ItemsFragment(), true, "hero");
				drawerLayout.closeDrawers();
				break;
			case 3 :
				startActivity(new Intent(this, LiveStreamActivity.class));
				drawerLayout.closeDrawers();
				break;
			case 4 :
				sendFeedbackEmail();

				break;
			default :
				break;
		}

	}

	@SuppressLint("DefaultLocale")
	private void sendFeedbackEmail() {
		// compose email
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		ResolveInfo best = null;
		// Keeps the last app whose package ends in ".gm" or whose activity name contains "gmail".
		// If none matches, no component is set and the system resolves the plain ACTION_SEND.
		final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(i, 0);
		for (final ResolveInfo info : matches)
			if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
				best = info;
		if (best != null) {
			i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		}
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, "Dota 2 Guide Feedback");
		// NEW_TASK opens the mail app in its own task, apart from this one.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	@Override
	public void onBackPressed() {

		// Show an ad only when leaving from the root screen of frequent users
		int backStackCount = fragmentManager.getBackStackEntryCount();

		// An ad is shown only when no fragments are stacked, so Back leaves the root screen, and
		// only after at least 6 recorded openings; otherwise super just pops one fragment or
		// finishes.
		if (backStackCount <= 0 && getOpenCount() > 5)
			startAppAd.onBackPressed();

		super.onBackPressed();

	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
}
