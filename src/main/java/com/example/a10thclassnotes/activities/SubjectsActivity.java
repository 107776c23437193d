/*
 * Adds no code of its own; all its behaviour comes from ChapterNameActivity.
 */
package com.example.a10thclassnotes.activities;

public class SubjectsActivity extends ChapterNameActivity {
}
