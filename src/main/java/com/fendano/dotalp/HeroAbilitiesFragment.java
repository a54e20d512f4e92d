/*
 * Fills a hero's ability page from one database row: four skills, each with an icon, name,
 * description, damage text and cooldown, plus up to four sub-skills. onCreateView inflates the
 * layout, and findViews then binds every view field and hides the four sub-skill sections. This
 * must happen before populateSkills writes to those fields. populateSkills reads the row selected
 * by the "heroname" argument and reveals a sub-skill section only when its flag column equals 1.
 * Images go through ImageLoader by URL, and text goes straight into the TextViews.
 */
package com.fendano.dotalp;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendano.dotalp.utils.ImageLoader;

public class HeroAbilitiesFragment extends Fragment {
	/**
	 * Sub-skill containers: findViews sets them GONE and populateSkills makes only the flagged
	 * ones visible, so an unflagged slot takes no space.
	 */
	private LinearLayout subSkill1Layout, subSkill2Layout, subSkill3Layout,
					subSkill4Layout;
	/**
	 * Grouped by kind and slot: Name, Des, Detail and Cd take the name, descrip, _dmg and _cd
	 * columns, and the sub-prefixed fields take the matching sub_ columns.
	 */
	private TextView skill1Name, skill2Name, skill3Name, skill4Name,
			subSkill1Name, subSkill2Name, subSkill3Name, subSkill4Name,
			skill1Des, skill2Des, skill3Des, skill4Des, subSkill1Des,
			subSkill2Des, subSkill3Des, subSkill4Des, skill1Detail,
			skill2Detail, skill3Detail, skill4Detail, subSkill1Detail,
			subSkill2Detail, subSkill3Detail, subSkill4Detail, skill1Cd,
			skill2Cd, skill3Cd, skill4Cd, subSkill1Cd, subSkill2Cd,
			subSkill3Cd, subSkill4Cd;
	/**
	 * Targets for ImageLoader, one per skill and sub-skill slot, filled from the pic columns.
	 */
	private ImageView skill1Pic,skill2Pic,skill3Pic,skill4Pic,subSkill1Pic,subSkill2Pic
					,subSkill3Pic,subSkill4Pic;
	/**
	 * Set by onCreateView before findViews, which looks up every view inside it.
	 */
	View rootView;
	/**
	 * The framework needs a public no-argument constructor to re-create the fragment; the hero
	 * name arrives through the arguments.
	 */
	public HeroAbilitiesFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hero_abilities, container, false);

		Bundle extras = getArguments();
		// The arguments bundle must be present, since a null bundle throws here, outside the try
		// block.
		String heroname = extras.getString("heroname");
		// Must run before populateSkills, because it fills every view field and hides the
		// sub-skill sections.
		findViews();
		// getActivity() supplies the Context for both the database helper and the image loader in
		// populateSkills.
		WikiDatabaseHelper dbHelper = new WikiDatabaseHelper(getActivity());
		try {
			dbHelper.openDatabase();
			Cursor cursor = dbHelper.queryHeroSkills(heroname);
			// An unknown hero gives no row, so the layout's own text stays and all sub-skill
			// sections stay hidden.
			if (cursor.moveToFirst()) {				
				populateSkills(cursor);
			}
			cursor.close();
			dbHelper.close();
		} catch (Exception e) {
			 // Any failure is only logged, and the inflated view is still returned, showing
			 // whatever was filled before the failure.
			 Log.i("HeroAbilitiesFragment", e.toString());
		}
		return rootView;
	}

	/**
	 * Reads the cursor's current row, so the caller must move to it first. The four main skills
	 * are always written, while each sub-skill block is decided on its own.
	 */
	private void populateSkills(Cursor cursor) {
		// One loader instance serves all up to eight icons of this row.
		ImageLoader imgLoader = new ImageLoader(getActivity());
		imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("skill1pic")), skill1Pic);
		imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("skill2pic")), skill2Pic);
		imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("skill3pic")), skill3Pic);
		imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("skill4pic")), skill4Pic);
		
		skill1Name.setText(cursor.getString(cursor.getColumnIndex("skill1name")));
		skill2Name.setText(cursor.getString(cursor.getColumnIndex("skill2name")));
		skill3Name.setText(cursor.getString(cursor.getColumnIndex("skill3name")));
		skill4Name.setText(cursor.getString(cursor.getColumnIndex("skill4name")));
		
		skill1Des.setText(cursor.getString(cursor.getColumnIndex("skill1descrip")));
		skill2Des.setText(cursor.getString(cursor.getColumnIndex("skill2descrip")));
		skill3Des.setText(cursor.getString(cursor.getColumnIndex("skill3descrip")));
		skill4Des.setText(cursor.getString(cursor.getColumnIndex("skill4descrip")));
		
		skill1Detail.setText(cursor.getString(cursor.getColumnIndex("skill1_dmg")));
		skill2Detail.setText(cursor.getString(cursor.getColumnIndex("skill2_dmg")));
		skill3Detail.setText(cursor.getString(cursor.getColumnIndex("skill3_dmg")));
		skill4Detail.setText(cursor.getString(cursor.getColumnIndex("skill4_dmg")));
		
		skill1Cd.setText(cursor.getString(cursor.getColumnIndex("skill1_cd")));
		skill2Cd.setText(cursor.getString(cursor.getColumnIndex("skill2_cd")));
		skill3Cd.setText(cursor.getString(cursor.getColumnIndex("skill3_cd")));
		skill4Cd.setText(cursor.getString(cursor.getColumnIndex("skill4_cd")));
		
		// Only a flag of exactly 1 shows the section, and any other number leaves it hidden; for
		// example, flags 1, 0, 0, 0 reveal only the first sub-skill.
		if (cursor.getInt(cursor.getColumnIndex("subskill1")) == 1) {
			subSkill1Layout.setVisibility(View.VISIBLE);
			imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("sub_skill1pic")), subSkill1Pic);
			subSkill1Name.setText(cursor.getString(cursor.getColumnIndex("sub_skill1name")));
			subSkill1Des.setText(cursor.getString(cursor.getColumnIndex("sub_skill1descrip")));
			subSkill1Detail.setText(cursor.getString(cursor.getColumnIndex("sub_skill1_dmg")));
			subSkill1Cd.setText(cursor.getString(cursor.getColumnIndex("sub_skill1_cd")));
		}
		if (cursor.getInt(cursor.getColumnIndex("subskill2")) == 1) {
			subSkill2Layout.setVisibility(View.VISIBLE);
			imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("sub_skill2pic")), subSkill2Pic);
			subSkill2Name.setText(cursor.getString(cursor.getColumnIndex("sub_skill2name")));
			subSkill2Des.setText(cursor.getString(cursor.getColumnIndex("sub_skill2descrip")));
			subSkill2Detail.setText(cursor.getString(cursor.getColumnIndex("sub_skill2_dmg")));
			subSkill2Cd.setText(cursor.getString(cursor.getColumnIndex("sub_skill2_cd")));
		}
		if (cursor.getInt(cursor.getColumnIndex("subskill3")) == 1) {
			subSkill3Layout.setVisibility(View.VISIBLE);
			imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("sub_skill3pic")), subSkill3Pic);
			subSkill3Name.setText(cursor.getString(cursor.getColumnIndex("sub_skill3name")));
			subSkill3Des.setText(cursor.getString(cursor.getColumnIndex("sub_skill3descrip")));
			subSkill3Detail.setText(cursor.getString(cursor.getColumnIndex("sub_skill3_dmg")));
			subSkill3Cd.setText(cursor.getString(cursor.getColumnIndex("sub_skill3_cd")));
		}
		// The last slot follows the same rule; nothing here hides a section again, so visibility
		// relies on findViews having set all four sections GONE.
		if (cursor.getInt(cursor.getColumnIndex("subskill4")) == 1) {
			subSkill4Layout.setVisibility(View.VISIBLE);
			imgLoader.displayImage(cursor.getString(cursor.getColumnIndex("sub_skill4pic")), subSkill4Pic);
			subSkill4Name.setText(cursor.getString(cursor.getColumnIndex("sub_skill4name")));
			subSkill4Des.setText(cursor.getString(cursor.getColumnIndex("sub_skill4descrip")));
			subSkill4Detail.setText(cursor.getString(cursor.getColumnIndex("sub_skill4_dmg")));
			subSkill4Cd.setText(cursor.getString(cursor.getColumnIndex("sub_skill4_cd")));
		}
	}

	/**
	 * Looks up every field inside rootView, so it can only run after inflation; hiding the
	 * sub-skill sections first means populateSkills only ever needs to show them.
	 */
	private void findViews() {
		subSkill1Layout = (LinearLayout) rootView.findViewById(R.id.subSkill1);
		subSkill1Layout.setVisibility(View.GONE);
		subSkill2Layout = (LinearLayout) rootView.findViewById(R.id.subSkill2);
		subSkill2Layout.setVisibility(View.GONE);
		subSkill3Layout = (LinearLayout) rootView.findViewById(R.id.subSkill3);
		subSkill3Layout.setVisibility(View.GONE);
		subSkill4Layout = (LinearLayout) rootView.findViewById(R.id.subSkill4);
		subSkill4Layout.setVisibility(View.GONE);
		
		skill1Name = (TextView) rootView.findViewById(R.id.skill1Name);
		skill2Name = (TextView) rootView.findViewById(R.id.skill2Name);
		skill3Name = (TextView) rootView.findViewById(R.id.skill3Name);
		skill4Name = (TextView) rootView.findViewById(R.id.skill4Name);
		
		subSkill1Name = (TextView) rootView.findViewById(R.id.subSkill1Name);
		subSkill2Name = (TextView) rootView.findViewById(R.id.subSkill2Name);
		subSkill3Name = (TextView) rootView.findViewById(R.id.subSkill3Name);
		subSkill4Name = (TextView) rootView.findViewById(R.id.subSkill4Name);
		
		skill1Des = (TextView) rootView.findViewById(R.id.skill1Des);
		skill2Des = (TextView) rootView.findViewById(R.id.skill2Des);
		skill3Des = (TextView) rootView.findViewById(R.id.skill3Des);
		skill4Des = (TextView) rootView.findViewById(R.id.skill4Des);
		
		subSkill1Des = (TextView) rootView.findViewById(R.id.subSkill1Des);
		subSkill2Des = (TextView) rootView.findViewById(R.id.subSkill2Des);
		subSkill3Des = (TextView) rootView.findViewById(R.id.subSkill3Des);
		subSkill4Des = (TextView) rootView.findViewById(R.id.subSkill4Des);
		
		skill1Pic = (ImageView) rootView.findViewById(R.id.skill1Pic);
		skill2Pic = (ImageView) rootView.findViewById(R.id.skill2Pic);
		skill3Pic = (ImageView) rootView.findViewById(R.id.skill3Pic);
		skill4Pic = (ImageView) rootView.findViewById(R.id.skill4Pic);
		
		// Sub-skill image ids use the lower-case subskill spelling, unlike the other sub-skill
		// ids.
		subSkill1Pic = (ImageView) rootView.findViewById(R.id.subskill1Pic);
		subSkill2Pic = (ImageView) rootView.findViewById(R.id.subskill2Pic);
		subSkill3Pic = (ImageView) rootView.findViewById(R.id.subskill3Pic);
		subSkill4Pic = (ImageView) rootView.findViewById(R.id.subskill4Pic);
		
		skill1Detail = (TextView) rootView.findViewById(R.id.skill1detail);
		skill2Detail = (TextView) rootView.findViewById(R.id.skill2detail);
		skill3Detail = (TextView) rootView.findViewById(R.id.skill3detail);
		skill4Detail = (TextView) rootView.findViewById(R.id.skill4detail);
		
		subSkill1Detail = (TextView) rootView.findViewById(R.id.subSkill1detail);
		subSkill2Detail = (TextView) rootView.findViewById(R.id.subSkill2detail);
		subSkill3Detail = (TextView) rootView.findViewById(R.id.subSkill3detail);
		subSkill4Detail = (TextView) rootView.findViewById(R.id.subSkill4detail);
		
		// Cooldown views for the main skills, filled from the skill1_cd to skill4_cd columns.
		skill1Cd = (TextView) rootView.findViewById(R.id.skill1cd);
		skill2Cd = (TextView) rootView.findViewById(R.id.skill2cd);
		skill3Cd = (TextView) rootView.findViewById(R.id.skill3cd);
		skill4Cd = (TextView) rootView.findViewById(R.id.skill4cd);
		
		subSkill1Cd = (TextView) rootView.findViewById(R.id.subSkill1cd);
		subSkill2Cd = (TextView) rootView.findViewById(R.id.subSkill2cd);
		subSkill3Cd = (TextView) rootView.findViewById(R.id.subSkill3cd);
		subSkill4Cd = (TextView) rootView.findViewById(R.id.subSkill4cd);
	}
}
