// Stand-in for Google Places' AutocompletePrediction, because the served Places 6.x carries Kotlin
// metadata 2.4 that the project's Kotlin 2.0 compiler refuses. One address suggestion: its place
// id and its two text lines, each returned with the caller's style span over the whole text.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return styled(primaryText, style);
    }

    public SpannableString getSecondaryText(CharacterStyle style) {
        return styled(secondaryText, style);
    }

    public SpannableString getFullText(CharacterStyle style) {
        return styled(secondaryText == null || secondaryText.isEmpty() ? primaryText : primaryText + ", " + secondaryText, style);
    }

    private static SpannableString styled(String text, CharacterStyle style) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (style != null && s.length() > 0) {
            s.setSpan(CharacterStyle.wrap(style), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
