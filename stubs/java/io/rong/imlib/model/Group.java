// Stands in for RongCloud IM's Group: the name and picture shown for a group conversation.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() { return name; }

    public Uri getPortraitUri() { return portraitUri; }
}
