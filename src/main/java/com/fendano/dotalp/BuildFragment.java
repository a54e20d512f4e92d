/*
 * Shows a hero's build in two parts. The first is a 25-level skill order read from the local wiki
 * database. The second is a set of item builds scraped from the top guide listed on dotafire for
 * that hero. onCreateView reads the hero name from the arguments, fills the skill icons and one
 * table row per level, then starts GuideLoader with the guide-site hero id. GuideLoader fetches
 * the guide list and then the first guide page off the UI thread, and its onPostExecute hands the
 * page to addItemBuilds, which adds one titled image grid per item block. Tapping a grid image
 * looks up the item's id in the database and passes it to the host activity's BuildListener.
 */
package com.fendano.dotalp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendano.dotalp.adapters.HeroImageAdapter;
import com.fendano.dotalp.utils.BuildListener;
import com.fendano.dotalp.utils.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BuildFragment extends Fragment {
	/**
	 * Host activity, cast in onAttach; every item tap in populateGrid calls it.
	 */
	private BuildListener listener;
	private LinearLayout skillBuildLayout,itemBuildLayout;
	private ImageView skillPlusIcon,skill1Icon,skill2Icon,skill3Icon,skill4Icon;
	private View rootView;
	/**
	 * Shared by two paths: onCreateView opens and closes it, and each grid tap reopens and closes
	 * it again.
	 */
	private WikiDatabaseHelper database;
	/**
	 * The framework needs a public no-argument constructor to re-create the fragment, so the hero
	 * name travels in getArguments() instead.
	 */
	public BuildFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.build_hero, container, false);

		// The arguments must carry a "heroname" string; a null bundle throws here, outside the try
		// block.
		Bundle extras = getArguments();
		String heroname = extras.getString("heroname");
		skillPlusIcon = (ImageView) rootView.findViewById(R.id.skillplus);
		skill1Icon = (ImageView) rootView.findViewById(R.id.skill1);
		skill2Icon = (ImageView) rootView.findViewById(R.id.skill2);
		skill3Icon = (ImageView) rootView.findViewById(R.id.skill3);
		skill4Icon = (ImageView) rootView.findViewById(R.id.skill4);
		
		skillBuildLayout = (LinearLayout) rootView
				.findViewById(R.id.skillbuid);
		itemBuildLayout = (LinearLayout) rootView.findViewById(R.id.itemBuildLayout);
		
		database = new WikiDatabaseHelper(getActivity());
		try {
			database.openDatabase();
			Cursor cursor = database.queryHeroSkillIcons(heroname);
			// The query should return the hero's row; if it is empty, the column reads below
			// throw, the catch only prints the trace, and the skill area stays empty.
			cursor.moveToFirst();
			showSkillIcons(cursor);
			int heroId = cursor.getInt(cursor.getColumnIndex("id"));
			// Each of levels 1 to 25 gets one row, in level order; getSkillBuildLevel gives the
			// column that level goes to, 0 for the stats column or 1 to 4 for a skill.
			for (int i = 1; i <= 25; i++) {
				int skill = database.getSkillBuildLevel(heroId, i);
				addSkillRow(skill, i);
			}
			// The guide site uses its own hero id, looked up here and carried into GuideLoader;
			// the load runs after this method returns, so closing the database does not affect it.
			int guideHeroId = database.getItemBuildId(heroId);
			cursor.close();
			//get item build from internet
			new GuideLoader(guideHeroId).execute();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and failure; grid taps reopen the database themselves.
			database.close();
		}
		return rootView;
		}
	@SuppressLint("InflateParams")
	public void addItemBuilds(Document dotafireDocument) {
		LinearLayout linearLayout;
		TextView title;
		GridView itemgrid;
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		linearLayout = (LinearLayout) inflater.inflate(R.layout.items_build, null);
		title = (TextView) linearLayout.findViewById(R.id.itemBuildTitle);
		itemgrid = (GridView) linearLayout.findViewById(R.id.itemBuildGrid);
		
		Element itemBuildElement = dotafireDocument
				.getElementsByClass("guide-box-inner").first();
		Elements itemBlocks = itemBuildElement.getElementsByClass("items");
		// The first block reads its images from main-items elements, and Elements.attr returns
		// only the first match's value, so each main-items entry adds one src; later blocks take
		// every img directly.
		Element firstBlock=itemBlocks.first();
		// Elements.text() joins the text of all h4 tags in the block into one title.
		title.setText(firstBlock.getElementsByTag("h4").text());
		Elements itemMainsElement = firstBlock.getElementsByClass("main-items");
		final List<String> items = new ArrayList<String>();
		
		for (Element image : itemMainsElement) {
			String srclink = image.getElementsByTag("img").attr("src");
			items.add(srclink);
		}
		// A block without images gets an empty grid.
		int n = items.size();
		populateGrid(itemgrid, items, n);
		itemBuildLayout.addView(linearLayout);
		// Starts at 1 because block 0 was handled above; each block adds its own inflated layout,
		// in page order.
		for(int i=1;i<itemBlocks.size();i++)
		{
			linearLayout = (LinearLayout) inflater.inflate(R.layout.items_build, null);
			title = (TextView) linearLayout.findViewById(R.id.itemBuildTitle);
			itemgrid = (GridView) linearLayout.findViewById(R.id.itemBuildGrid);
			Element itemBlock=itemBlocks.get(i);
			title.setText(itemBlock.getElementsByTag("h4").text());
			itemMainsElement = itemBlock.getElementsByTag("img");
			final List<String> itemList = new ArrayList<String>();
			for (Element image : itemMainsElement) {
				String srclink = image.attr("src");
				itemList.add(srclink);
			}
			n = itemList.size();
			populateGrid(itemgrid, itemList, n);
			itemBuildLayout.addView(linearLayout);
		}
	}

	/**
	 * Spreads n columns across the full screen width; for example, a 1080 px width with 6 items
	 * gives 180 px columns. With n 0 the grid stays empty.
	 */
	private void populateGrid(GridView grid, final List<String> items, int n) {
		// Calculated single Item Layout Width for each grid element
		int width = getResources().getDisplayMetrics().widthPixels / Math.max(n, 1);
		grid.setColumnWidth(width);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setAdapter(new HeroImageAdapter(getActivity(), items));
		grid.setNumColumns(n);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Image src values are site-relative paths, so the host is prefixed to form the
				// full icon URL passed to getItemIdByIcon.
				String url="http://www.dotafire.com"+items.get(position);
				try {
					database.openDatabase();
					int itemid=database.getItemIdByIcon(url);
					listener.showItemDetail(itemid);
					database.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	@SuppressLint("InflateParams")
	private void addSkillRow(int skill, int level) {
		TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(
				R.layout.skill_build_rowview, null);
		TextView pl = (TextView) row.findViewById(R.id.pl);
		TextView sk1 = (TextView) row.findViewById(R.id.sk1);
		TextView sk2 = (TextView) row.findViewById(R.id.sk2);
		TextView sk3 = (TextView) row.findViewById(R.id.sk3);
		TextView sk4 = (TextView) row.findViewById(R.id.sk4);
		switch (skill) {
		case 0:
			pl.setBackgroundColor(getActivity().getResources().getColor(
					R.color.itemAbility));
			pl.setText(String.valueOf(level));
			break;
		case 1:
			sk1.setBackgroundColor(getActivity().getResources().getColor(
					R.color.itemAbility));
			sk1.setText(String.valueOf(level));
			break;
		case 2:
			sk2.setBackgroundColor(getActivity().getResources().getColor(
					R.color.itemAbility));
			sk2.setText(String.valueOf(level));
			break;
		case 3:
			sk3.setBackgroundColor(getActivity().getResources().getColor(
					R.color.itemAbility));
			sk3.setText(String.valueOf(level));
			break;
		case 4:
			sk4.setBackgroundColor(getActivity().getResources().getColor(
					R.color.itemAbility));
			sk4.setText(String.valueOf(level));
			break;

		default:
			break;
		}
		// A 1 px high view follows each row, so 25 levels add 50 children to skillBuildLayout.
		View divider = new View(getActivity());
		divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		skillBuildLayout.addView(row, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		skillBuildLayout.addView(divider);
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement BuildListener fails here with
		// ClassCastException.
		listener = (BuildListener) activity;
	}
	
	/**
	 * The cursor must already be on the hero row; the stats icon comes from a fixed URL, while the
	 * four skill icons come from the skill1pic to skill4pic columns.
	 */
	private void showSkillIcons(Cursor cursor) {
		ImageLoader imgLoader=new ImageLoader(getActivity());
		imgLoader.displayImage("http://www.dotafire.com/images/skill/stats.png", skillPlusIcon);
		imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("skill1pic")), skill1Icon);
		imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("skill2pic")), skill2Icon);
		imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("skill3pic")), skill3Icon);
		imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("skill4pic")), skill4Icon);
	}
	/**
	 * Runs the two network fetches off the UI thread and hands the resulting page back to
	 * addItemBuilds.
	 */
	private class GuideLoader extends AsyncTask<Void, Void, Document> {
		
		/**
		 * Guide-site hero id from getItemBuildId, appended as the hero_id query parameter.
		 */
		private int heroid;
		public GuideLoader(int heroid)
		{
			this.heroid=heroid;
		}
		@Override
		protected Document doInBackground(Void... params) {
			Document dotafireDocument = null;
			StringBuilder link = new StringBuilder();
			link.append("http://www.dotafire.com/dota-2/guides?sort_type=score_decayed&sort_order=desc&type=guide&freshness=Stale&author=&min_quality=&min_vote_count=0&hero_id=");
			link.append(heroid);
			try {
				// Both requests send a desktop browser user agent and use a 3000 ms timeout; a
				// timeout surfaces as IOException.
				dotafireDocument = Jsoup
						.connect(link.toString())
						.userAgent(
								"Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
						.timeout(3000).get();
				
				Elements hrefs=dotafireDocument.getElementsByClass("bg1");
				// A hero without guides gives an empty result: nothing to follow, nothing shown.
				if(hrefs.isEmpty())
				{
					return null;
				}
				// On a list sorted by decayed score in descending order, the first bg1 entry is
				// taken as the guide, and its first anchor's href is a site-relative path.
				Element href=hrefs.get(0);
				Elements allhrefs=href.getElementsByTag("a");
				Element anchor=allhrefs.get(0);
				String guideLink=anchor.attr("href");
				Log.i("link : ", guideLink);
				dotafireDocument = Jsoup
						.connect("http://www.dotafire.com"+guideLink)
						.userAgent(
								"Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
						.timeout(3000).get();
				return dotafireDocument;

			} catch (IOException e) {
				e.printStackTrace();
				// falls back to the guide list page if the guide itself failed to load
				return dotafireDocument;
			}
		}

		@Override
		protected void onPostExecute(Document result) {
			// Runs on the UI thread, so views can be added here; a null result, from a failed list
			// request or an empty list, adds nothing.
			super.onPostExecute(result);
			if (result != null) {
				try {
					addItemBuilds(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
