/*
 * Returns a new fragment for each tab position; the tab count comes from the caller, and any
 * position other than 1 or 2 gets AllFragment.
 */
package polyglot.plus;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of Words, in tab order: all words, words in progress, learned words.
 */
public class PageAdapter extends FragmentPagerAdapter {

    private int numOfTabs;

    /**
     * numOfTabs is what getCount reports, so it sets how many positions are asked for.
     */
    PageAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new ProgressFragment();
            case 2:
                return new LearnedFragment();
            default:
                return new AllFragment();
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
