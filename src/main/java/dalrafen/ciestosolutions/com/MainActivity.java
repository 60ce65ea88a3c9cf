/*
 * onCreate inflates activity_main and places the first fragment. onCreateOptionsMenu inflates
 * main_menu. onOptionsItemSelected maps the two known item ids to freshly created fragments and
 * leaves every other id to the superclass.
 */
package dalrafen.ciestosolutions.com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import dalrafen.ciestosolutions.com.Fragments.ContactUsFragment;
import dalrafen.ciestosolutions.com.Fragments.HomePageFragment;
import dalrafen.ciestosolutions.com.Fragments.SubCategoryFragment;

/**
 * Hosts the fragments in layout_container. It opens on the home slider; the options menu opens
 * the sub-categories and the contact page, each on the back stack so that Back returns.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation, the fragment manager restores the fragments it had, so adding
        // HomePageFragment again would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_container, new HomePageFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        if (item.getItemId() == R.id.menuSubCategories) {
            fragment = new SubCategoryFragment();
        } else if (item.getItemId() == R.id.menuContactUs) {
            fragment = new ContactUsFragment();
        } else {
            // Unknown ids go to the default handling, and its result is returned.
            return super.onOptionsItemSelected(item);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
        return true;
    }
}
