package com.lanmefen.wemdev.fragment;

/**
 * The storyboard tab's screen, which is the store directory.
 */
public class StoryBoardFragment extends DirectoryFragment {
}
