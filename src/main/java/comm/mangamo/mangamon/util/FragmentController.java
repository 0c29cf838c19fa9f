package comm.mangamo.mangamon.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment transaction helpers. The context must be an AppCompatActivity, or the cast throws
 * ClassCastException.
 */
public class FragmentController {
    //Thay thế
    public static void replaceFragmentAndAddBackStack(Context context, Fragment fragment
            , String backStteak, int resInt, String key_fragment_main) {
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // đưa fragment vào container id
        fragmentTransaction.replace(resInt, fragment, key_fragment_main);
        // đưa fragment vào trong stack
        fragmentTransaction.addToBackStack(backStteak);
        // comit lại sự thay đồi chắn chắn sẽ lưu
        fragmentTransaction.commit();
    }
    public static void replaceFragment(Context context, Fragment fragment
            , int resInt) {
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // đưa fragment vào container id
        fragmentTransaction.replace(resInt, fragment);
        // Commits even after state is saved, so the change can be lost if the activity is
        // recreated. No back-stack entry is added, so Back does not undo it.
        fragmentTransaction.commitAllowingStateLoss();
    }

    //Add mới
    public static void addFragmentAndAddBackStack(Context context, Fragment fragment
            , String backStteak, int resInt) {
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // đưa fragment vào container id
        fragmentTransaction.add(resInt, fragment);
        // đưa fragment vào trong stack
        fragmentTransaction.addToBackStack(backStteak);
        // comit lại sự thay đồi chắn chắn sẽ lưu
        fragmentTransaction.commit();
    }

    public static void addFragment(Context context, Fragment fragment
            , int resInt) {
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(resInt, fragment);
        // Not on the back stack, so Back will not remove this fragment.
        fragmentTransaction.commit();
    }

}
