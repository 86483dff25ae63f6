/* Stand-in for the PDF viewer library's ViewerConfig: the viewer options, kept in a Bundle. */
package com.pdftron.pdf.config;

import android.os.Bundle;

public class ViewerConfig {
    private final Bundle values;

    ViewerConfig(Bundle values) {
        this.values = values;
    }

    /** A copy of the options, e.g. "toolbarTitle", to pass to the viewer activity. */
    public Bundle toBundle() {
        return new Bundle(values);
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        private Builder flag(String name, boolean value) {
            values.putBoolean(name, value);
            return this;
        }

        public Builder fullscreenModeEnabled(boolean value) {
            return flag("fullscreenModeEnabled", value);
        }

        public Builder multiTabEnabled(boolean value) {
            return flag("multiTabEnabled", value);
        }

        public Builder documentEditingEnabled(boolean value) {
            return flag("documentEditingEnabled", value);
        }

        public Builder longPressQuickMenuEnabled(boolean value) {
            return flag("longPressQuickMenuEnabled", value);
        }

        public Builder showPageNumberIndicator(boolean value) {
            return flag("showPageNumberIndicator", value);
        }

        public Builder showBottomNavBar(boolean value) {
            return flag("showBottomNavBar", value);
        }

        public Builder showThumbnailView(boolean value) {
            return flag("showThumbnailView", value);
        }

        public Builder showBookmarksView(boolean value) {
            return flag("showBookmarksView", value);
        }

        public Builder showSearchView(boolean value) {
            return flag("showSearchView", value);
        }

        public Builder showShareOption(boolean value) {
            return flag("showShareOption", value);
        }

        public Builder showDocumentSettingsOption(boolean value) {
            return flag("showDocumentSettingsOption", value);
        }

        public Builder showAnnotationToolbarOption(boolean value) {
            return flag("showAnnotationToolbarOption", value);
        }

        public Builder showOpenFileOption(boolean value) {
            return flag("showOpenFileOption", value);
        }

        public Builder showOpenUrlOption(boolean value) {
            return flag("showOpenUrlOption", value);
        }

        public Builder showEditPagesOption(boolean value) {
            return flag("showEditPagesOption", value);
        }

        public Builder showPrintOption(boolean value) {
            return flag("showPrintOption", value);
        }

        public Builder showCloseTabOption(boolean value) {
            return flag("showCloseTabOption", value);
        }

        public Builder showAnnotationsList(boolean value) {
            return flag("showAnnotationsList", value);
        }

        public Builder showOutlineList(boolean value) {
            return flag("showOutlineList", value);
        }

        public Builder showUserBookmarksList(boolean value) {
            return flag("showUserBookmarksList", value);
        }

        public Builder toolbarTitle(String title) {
            values.putString("toolbarTitle", title);
            return this;
        }

        public Builder openUrlCachePath(String path) {
            values.putString("openUrlCachePath", path);
            return this;
        }

        public ViewerConfig build() {
            return new ViewerConfig(new Bundle(values));
        }
    }
}
