/*
 * Holds data shared across the program as public static fields, so any code can read or replace
 * them without passing them along. Only AD_POSITION has an initializer; every other field reads as
 * null until some code assigns it, so readers must check for null or run after that assignment.
 * The fields from AD_RELIGION_LIST on hold lists of Ad_ model types, and the fields above them
 * hold profiles, sessions, subjects, attendance and installments.
 */
package com.QUAROVIA.Dhe.util;

import com.QUAROVIA.Dhe.model.Ad_Bank;
import com.QUAROVIA.Dhe.model.Ad_Board;
import com.QUAROVIA.Dhe.model.Ad_Board_Exam;
import com.QUAROVIA.Dhe.model.Ad_Game;
import com.QUAROVIA.Dhe.model.Ad_Game_Grade;
import com.QUAROVIA.Dhe.model.Ad_GamesHighest;
import com.QUAROVIA.Dhe.model.Ad_Medium_Conv;
import com.QUAROVIA.Dhe.model.Ad_Pass_Year;
import com.QUAROVIA.Dhe.model.Ad_Ration;
import com.QUAROVIA.Dhe.model.Ad_Religion;
import com.QUAROVIA.Dhe.model.Ad_Salary;
import com.QUAROVIA.Dhe.model.Ad_State;
import com.QUAROVIA.Dhe.model.Ad_Stream_Exam;
import com.QUAROVIA.Dhe.model.Ad_TourneyAchievementLevel;
import com.QUAROVIA.Dhe.model.Ad_TourneyType;
import com.QUAROVIA.Dhe.model.Attendance;
import com.QUAROVIA.Dhe.model.College;
import com.QUAROVIA.Dhe.model.Exams;
import com.QUAROVIA.Dhe.model.Installments;
import com.QUAROVIA.Dhe.model.Profile;
import com.QUAROVIA.Dhe.model.Session;
import com.QUAROVIA.Dhe.model.Subjects;
import com.QUAROVIA.Dhe.model.Tc_Profile;
import com.QUAROVIA.Dhe.model.Tc_Session;

import java.util.List;

public class Stored {
	public static List<Tc_Session> TC_SESSION_LIST;
	public static Tc_Profile TC_PROFILE;
	public static List<College> COLLEGE_LIST;
	public static List<Session> SESSION_LIST;
	public static Profile PROFILE;
	public static List<Exams> EXAM_LIST;
	public static List<Subjects> SUBJECTS_LIST;
	/**
	 * The odd and even subject lists have the same type as SUBJECTS_LIST, and nothing here keeps
	 * the three lists consistent with each other.
	 */
	public static List<Subjects> SUBJECTS_LIST_ODD;
	public static List<Subjects> SUBJECTS_LIST_EVEN;
	public static List<Attendance> ATTENDANCE_LIST;
	/**
	 * Paid and unpaid installments share one element type, so they are told apart only by which
	 * field holds them.
	 */
	public static List<Installments> PAID_LIST;
	public static List<Installments> UNPAID_LIST;
	
	public static List<Ad_Religion> AD_RELIGION_LIST;
	public static List<Ad_Ration> AD_RATION_OPTION_LIST;
	/**
	 * Two fields share Ad_Stream_Exam as their element type, as do the medium and conveyance lists
	 * below.
	 */
	public static List<Ad_Stream_Exam> AD_PLUS_STREAM_LIST;
	public static List<Ad_Stream_Exam> AD_LOWER_EXAM_LIST;
	public static List<Ad_Board_Exam> AD_PLUS_SUBJECT_LIST;
	public static List<Ad_Pass_Year> AD_PASS_YEAR_LIST; 
	public static List<Ad_Bank> AD_BANK_LIST;
	public static List<Ad_Salary> AD_SALARY_LIST;
	public static List<Ad_State> AD_STATE_LIST;
	public static List<Ad_Board> AD_BOARD_LIST;
	public static List<Ad_Medium_Conv> AD_MEDIUM_LIST;
	public static List<Ad_Medium_Conv> AD_CONVEYANCE_LIST;
	public static List<Ad_Game> AD_GAME_LIST;
	public static List<Ad_Game_Grade> AD_GAME_GRADE_LIST;
	public static List<Ad_GamesHighest> AD_GAME_HIGHEST_LIST;
	public static List<Ad_TourneyType> AD_TOURNEY_LEVEL;
	public static List<Ad_TourneyAchievementLevel> AD_HIGHEST_ACHIEVEMENT_LIST;
	/**
	 * This is the only field set when the class loads: index 0 is Gold and index 3 is
	 * Participation.
	 */
	public static String[] AD_POSITION = {"Gold", "Silver", "Bronze", "Participation"};
}
