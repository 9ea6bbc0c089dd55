package account.sections;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;

/** The way a signed-in user reaches the account screen and its entries: the home avatar, then a row. */
public final class AccountMenu {
    private AccountMenu() {
    }

    /** Taps the avatar on the home screen. */
    public static void open(Activity main) throws InterruptedException {
        main.findViewById(R.id.avatar).performClick();
        AppStart.idle(1000);
    }

    /** Opens the account screen, then taps the row with the given title. */
    public static void openEntry(Activity main, String title) throws InterruptedException {
        open(main);
        RecyclerView sections = main.findViewById(R.id.accountSectionsRv);
        tapRowWithText(sections, title);
        AppStart.idle(1500);
    }

    /** Lays the list out and taps the row that shows the text. */
    public static void tapRowWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The last shown dialog of the given type, in the activity or in any fragment's child manager. */
    public static <T extends DialogFragment> T dialog(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static <T extends DialogFragment> T find(FragmentManager manager, Class<T> type) {
        T found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                found = type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            found = inner != null ? inner : found;
        }
        return found;
    }

    /** The fragment shown in the main container, the one the user sees. */
    public static Fragment shown(Activity activity) {
        Fragment shown = null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        return shown;
    }
}
