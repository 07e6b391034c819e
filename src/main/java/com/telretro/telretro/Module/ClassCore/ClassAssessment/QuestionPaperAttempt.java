/*
 * Declares an empty class with no fields, methods or Serializable marker.
 */
package com.telretro.telretro.Module.ClassCore.ClassAssessment;

public class QuestionPaperAttempt {
}
