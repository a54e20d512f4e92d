/*
 * Shows one hero's stats. The "heroname" argument selects a database row, and the row's values are
 * written into the views of the inflated layout. Level 6 and level 16 figures are derived from the
 * level 1 values and the per-level attribute gains. onCreateView inflates the layout, binds the
 * view fields, opens the database, binds the first matching row and closes the database. It then
 * places an abilities fragment with the same arguments into this layout. The lore text starts
 * hidden, and a toggle button shows or hides it.
 */
package com.fendano.dotalp;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendano.dotalp.utils.ImageLoader;

public class HeroDetailFragment extends Fragment {
    private TextView heroName;
    private TextView baseStr;
    private TextView baseAgi;
    private TextView baseInt;
    private TextView hpLv1;
    private TextView hpLv6;
    private TextView hpLv16;
    private TextView manaLv1;
    private TextView manaLv16;
    private TextView manaLv6;
    private TextView damageLv1;
    private TextView damageLv6;
    private TextView damageLv16;
    private TextView armorLv1;
    private TextView armorLv6;
    private TextView armorLv16;
    private TextView moveSpeed;
    private TextView turnRate;
    private TextView sightRange;
    private TextView atkRange;
    private TextView missileSpeed;
    private TextView atkDuration;
    private TextView castDuration;
    private TextView baseAttackTime;
    private TextView loreText;
    private TextView role;
    private ToggleButton loreToggle;
    /**
     * Inflated layout kept so bindViews can look up each child view; it is set in onCreateView
     * before bindViews runs.
     */
    private View rootView;
    private ImageView heroFace;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must carry a "heroname" string: it is the lookup key here, and the same
        // bundle carries it on to the abilities fragment.
        Bundle bundle = getArguments();
        String heroId = bundle.getString("heroname");
        Log.i("HeroDataFragment", heroId);
        rootView = inflater.inflate(
                R.layout.hero_detail, container, false);
        // The view fields must be filled before bindHero writes to them, so this runs before the
        // query.
        bindViews();
        WikiDatabaseHelper databaseHelper = new WikiDatabaseHelper(getActivity());
        try {
            databaseHelper.openDatabase();
            Cursor cursor = databaseHelper.queryHeroByName(heroId);
            // Only the first matching row is used; with no match the views keep whatever text the
            // layout gives them and only a log line is written.
            if (cursor.moveToFirst()) {
                bindHero(cursor);
            } else {
                Log.i("HeroDetailActivity", "error");
            }
            cursor.close();
        } catch (Exception e) {
            Log.i("HeroDetailActivity", e.toString());
        } finally {
            databaseHelper.close();
        }
        // The child manager scopes the abilities fragment to this fragment, and replace puts it
        // into this layout's listItemContainer, swapping out any fragment already there.
        FragmentManager fragmentManager = getChildFragmentManager();
        HeroAbilitiesFragment heroAbilitiesFragment = new HeroAbilitiesFragment();
        // Passing the same bundle gives the abilities fragment the same "heroname" key.
        heroAbilitiesFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.listItemContainer, heroAbilitiesFragment).commit();
        return rootView;
    }

    /**
     * Copies one cursor row into the views. Text columns are shown as read, and numeric columns
     * are read as int or double so they can be combined into the level 6 and level 16 values
     * below. Columns are looked up by name, so each name here must exist in the query result.
     */
    private void bindHero(Cursor cursor) {
        ImageLoader loader = new ImageLoader(getActivity());
        loader.displayImage(cursor.getString(cursor.getColumnIndex("HeroFace")), heroFace);
        role.setText(cursor.getString(cursor.getColumnIndex("Role")));
        moveSpeed.setText(cursor.getString(cursor.getColumnIndex("MoveSpeed")));
        turnRate.setText(cursor.getString(cursor.getColumnIndex("TurnRate")));
        sightRange.setText(cursor.getString(cursor.getColumnIndex("SightRange")));
        atkRange.setText(cursor.getString(cursor.getColumnIndex("AtkRange")));
        missileSpeed.setText(cursor.getString(cursor.getColumnIndex("MissleSpeed")));
        atkDuration.setText(cursor.getString(cursor.getColumnIndex("AttDuration")));
        castDuration.setText(cursor.getString(cursor.getColumnIndex("CastDuration")));
        baseAttackTime.setText(cursor.getString(cursor.getColumnIndex("BaseAtkTime")));
        loreText.setText(cursor.getString(cursor.getColumnIndex("Lore")));
        // mainAttr picks the title color and which per-level gain drives the damage rows: 0 uses
        // the strength gain, 1 the agility gain and any other value the intelligence gain.
        int mainAttr = cursor.getInt(cursor.getColumnIndex("MainAtr"));
        int baseStrValue = cursor.getInt(cursor.getColumnIndex("StartStr"));
        int baseAgiValue = cursor.getInt(cursor.getColumnIndex("StartAgi"));
        int baseIntValue = cursor.getInt(cursor.getColumnIndex("StartInt"));
        int damageLv1Start = cursor.getInt(cursor.getColumnIndex("Dmglvl1"));
        int damageLv1End = cursor.getInt(cursor.getColumnIndex("dmglvl1end"));
        int hplv1Value = cursor.getInt(cursor.getColumnIndex("HPlvl1"));
        int manalv1Value = cursor.getInt(cursor.getColumnIndex("Manalvl1"));
        double lvlStr = cursor.getDouble(cursor.getColumnIndex("LvLStr"));
        double lvlAgi = cursor.getDouble(cursor.getColumnIndex("LvlAgi"));
        double lvlInt = cursor.getDouble(cursor.getColumnIndex("LvlInt"));
        double armorLv1Value = cursor.getDouble(cursor.getColumnIndex("Armorlvl1"));
        // Shown as base plus per-level gain, e.g. 22 and 2.5 give "22 + 2.5"; a whole double still
        // prints a decimal, so a gain of 3 shows as "3.0".
        baseStr.setText(String.valueOf(baseStrValue) + " + " + lvlStr);
        baseAgi.setText(String.valueOf(baseAgiValue) + " + " + lvlAgi);
        baseInt.setText(String.valueOf(baseIntValue) + " + " + lvlInt);
        damageLv1.setText(String.valueOf(damageLv1Start) + " - " + damageLv1End);
        manaLv1.setText(String.valueOf(manalv1Value));
        hpLv1.setText(String.valueOf(hplv1Value));
        // Level 1 armor is printed through String.valueOf, so it is not rounded like the %.2f
        // values at levels 6 and 16.
        armorLv1.setText(String.valueOf(armorLv1Value));
        heroName.setText(cursor.getString(cursor.getColumnIndex("Name")));
        // Damage grows with the hero's main attribute
        if (mainAttr == 0) {
            heroName.setBackgroundColor(getResources().getColor(R.color.strTitle));
            // The scaled gain is truncated to int before it is added. With lvlStr 2.5 and a level
            // 1 range of 50-54, level 6 adds (int)37.5 + 2 = 39, giving "89 - 93". Level 16 adds
            // (int)60.0 + 20 = 80, giving "130 - 134". Each branch runs the same arithmetic with
            // its own gain.
            damageLv6.setText(String.valueOf((int) (lvlStr * 15) + 2 + damageLv1Start) + " - " + String.valueOf((int) (lvlStr * 15) + 2 + damageLv1End));
            damageLv16.setText(String.valueOf((int) (lvlStr * 24) + 20 + damageLv1Start) + " - " + String.valueOf((int) (lvlStr * 24) + 20 + damageLv1End));
        } else if (mainAttr == 1) {
            heroName.setBackgroundColor(getResources().getColor(R.color.agiTitle));
            damageLv6.setText(String.valueOf((int) (lvlAgi * 15) + 2 + damageLv1Start) + " - " + String.valueOf((int) (lvlAgi * 15) + 2 + damageLv1End));
            damageLv16.setText(String.valueOf((int) (lvlAgi * 24) + 20 + damageLv1Start) + " - " + String.valueOf((int) (lvlAgi * 24) + 20 + damageLv1End));
        } else {
            heroName.setBackgroundColor(getResources().getColor(R.color.intTitle));
            damageLv6.setText(String.valueOf((int) (lvlInt * 15) + 2 + damageLv1Start) + " - " + String.valueOf((int) (lvlInt * 15) + 2 + damageLv1End));
            damageLv16.setText(String.valueOf((int) (lvlInt * 24) + 20 + damageLv1Start) + " - " + String.valueOf((int) (lvlInt * 24) + 20 + damageLv1End));
        }

        // HP uses the strength gain whatever the main attribute is: with hplv1Value 500 and lvlStr
        // 2.5, level 6 is 500 + 39 * 19 = 1241 and level 16 is 500 + 80 * 19 = 2020.
        int hpAtlv6 = hplv1Value + ((int) (lvlStr * 15) + 2) * 19;
        int hpAtlv16 = hplv1Value + ((int) (lvlStr * 24) + 20) * 19;
        hpLv6.setText(String.valueOf(hpAtlv6));
        hpLv16.setText(String.valueOf(hpAtlv16));
        // Armor uses the agility gain without truncating to int: armorLv1Value 1.0 and lvlAgi 2.0
        // give 1.0 + 0.14 * 32 = 5.48 at level 6 and 1.0 + 0.14 * 68 = 10.52 at level 16.
        double armor6 = armorLv1Value + 0.14 * (2 + 15 * lvlAgi);
        double armor16 = armorLv1Value + 0.14 * (20 + 24 * lvlAgi);
        // String.format without a locale uses the device's default locale, so the decimal
        // separator can be a comma.
        armorLv6.setText(String.format("%.2f", armor6));
        armorLv16.setText(String.format("%.2f", armor16));
        // Mana uses the intelligence gain with the same truncation as HP: manalv1Value 200 and
        // lvlInt 2.0 give 200 + 32 * 13 = 616 at level 6 and 200 + 68 * 13 = 1084 at level 16.
        int mana6 = manalv1Value + ((int) (lvlInt * 15) + 2) * 13;
        int mana16 = manalv1Value + ((int) (lvlInt * 24) + 20) * 13;
        manaLv6.setText(String.valueOf(mana6));
        manaLv16.setText(String.valueOf(mana16));
    }

    /**
     * Looks up each view from rootView, so rootView must already be inflated; findViewById returns
     * null for an ID that is not in the hero_detail layout.
     */
    private void bindViews() {
        heroFace = (ImageView) rootView.findViewById(R.id.heroFace);
        heroName = (TextView) rootView.findViewById(R.id.heroName);
        role = (TextView) rootView.findViewById(R.id.role);
        baseStr = (TextView) rootView.findViewById(R.id.baseStr);
        baseAgi = (TextView) rootView.findViewById(R.id.baseAgi);
        baseInt = (TextView) rootView.findViewById(R.id.baseInt);
        hpLv1 = (TextView) rootView.findViewById(R.id.hplv1);
        hpLv6 = (TextView) rootView.findViewById(R.id.hplv6);
        hpLv16 = (TextView) rootView.findViewById(R.id.hplv16);
        manaLv1 = (TextView) rootView.findViewById(R.id.manalv1);
        manaLv6 = (TextView) rootView.findViewById(R.id.manalv6);
        manaLv16 = (TextView) rootView.findViewById(R.id.manalv16);
        damageLv1 = (TextView) rootView.findViewById(R.id.damlv1);
        damageLv6 = (TextView) rootView.findViewById(R.id.damlv6);
        damageLv16 = (TextView) rootView.findViewById(R.id.damlv16);
        armorLv1 = (TextView) rootView.findViewById(R.id.armorlv1);
        armorLv6 = (TextView) rootView.findViewById(R.id.armorlv6);
        armorLv16 = (TextView) rootView.findViewById(R.id.armorlv16);
        moveSpeed = (TextView) rootView.findViewById(R.id.movespeed);
        turnRate = (TextView) rootView.findViewById(R.id.turnrate);
        sightRange = (TextView) rootView.findViewById(R.id.sightRange);
        atkRange = (TextView) rootView.findViewById(R.id.atkRange);
        missileSpeed = (TextView) rootView.findViewById(R.id.missileSpeed);
        atkDuration = (TextView) rootView.findViewById(R.id.atkDuration);
        castDuration = (TextView) rootView.findViewById(R.id.castDuration);
        baseAttackTime = (TextView) rootView.findViewById(R.id.baseAttacktime);
        loreText = (TextView) rootView.findViewById(R.id.tvlore);
        // The lore starts hidden and takes no space; the toggle listener below is the only code
        // here that shows it.
        loreText.setVisibility(View.GONE);
        loreToggle = (ToggleButton) rootView.findViewById(R.id.btnlore);
        loreToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the lore and unchecked sets it back to GONE, so the surrounding
                // layout reflows on each change.
                if (isChecked) {
                    loreText.setVisibility(View.VISIBLE);
                } else {
                    loreText.setVisibility(View.GONE);
                }
            }

        });

    }
}
