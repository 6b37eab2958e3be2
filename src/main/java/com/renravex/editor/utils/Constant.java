package com.renravex.editor.utils;

import com.renravex.editor.R;

public class Constant {

    /**
     * Folder under the public Pictures folder where saved pictures go.
     */
    public static String appFolderName = "Photo Frame Editor";

    public static String strShareText = "Frame your photos and add smileys with this app.";

    public static String MORE_APP_LINK = "market://dev?id=0000000000000000000";

    /**
     * Message of the unlock dialog that locked frames show.
     */
    public static String strRateUsTitle = "Rate this app to unlock all frames.";

    /**
     * Smiley categories in the order of the picker's buttons: cake, cartoon, comic, emoji, face,
     * flower, glass, love.
     */
    public static Integer[] SMILEY_CATAGORY_1 = {R.drawable.smiley_cake_1, R.drawable.smiley_cake_2, R.drawable.smiley_cake_3};
    public static Integer[] SMILEY_CATAGORY_2 = {R.drawable.smiley_cartoon_1, R.drawable.smiley_cartoon_2, R.drawable.smiley_cartoon_3};
    public static Integer[] SMILEY_CATAGORY_3 = {R.drawable.smiley_comic_1, R.drawable.smiley_comic_2, R.drawable.smiley_comic_3};
    public static Integer[] SMILEY_CATAGORY_4 = {R.drawable.smiley_emoji_1, R.drawable.smiley_emoji_2, R.drawable.smiley_emoji_3};
    public static Integer[] SMILEY_CATAGORY_5 = {R.drawable.smiley_face_1, R.drawable.smiley_face_2, R.drawable.smiley_face_3};
    public static Integer[] SMILEY_CATAGORY_6 = {R.drawable.smiley_flower_1, R.drawable.smiley_flower_2, R.drawable.smiley_flower_3};
    public static Integer[] SMILEY_CATAGORY_7 = {R.drawable.smiley_glass_1, R.drawable.smiley_glass_2, R.drawable.smiley_glass_3};
    public static Integer[] SMILEY_CATAGORY_8 = {R.drawable.smiley_love_1, R.drawable.smiley_love_2, R.drawable.smiley_love_3};
}
