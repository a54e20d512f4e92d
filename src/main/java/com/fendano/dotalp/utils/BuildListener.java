package com.fendano.dotalp.utils;

/**
 * Navigation requests that the fragments pass on to their host activity.
 */
public interface BuildListener {
    void onNavigate(int navOption);

    void showItemDetail(int itemId);

    /**
     * Heroes are passed by name and items by id, matching how the database looks them up.
     */
    void showHeroDetail(String heroName);

    void onDrawerItemClick(int position);
}
