package com.galdador.emkit.main;

/**
 * The body of a profile edit post.
 */
public class EditProfilePostData {
}
