package com.galdador.emkit.main;

public class EditProfilePostData {
}
