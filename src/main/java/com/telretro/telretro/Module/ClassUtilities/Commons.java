/*
 * Holds shared constants that tag records and options by category: degree, course, schedule, chat,
 * duration, task, post, focus, home actions, question types and clock units, plus a few fixed
 * lists of choices. Values are plain strings or ints, and the same string shows up in more than
 * one group, so a value only has meaning together with the group it came from. Many fields are not
 * final, so any code can reassign them at runtime.
 */
package com.telretro.telretro.Module.ClassUtilities;

/**
 * All members are static and read through the class name, as QUESTION_TYPES does with
 * Commons.QUESTION_MCQ.
 */
public class Commons {
    /**
     * The last entry, "Other...", is mixed case unlike the rest, so a case-sensitive match must
     * use it exactly as written.
     */
    public static String[] LANGUAGES = new String[]{"SANSKRIT", "HINDI", "ENGLISH", "CHINESE", "JAPANESE", "FRENCH", "GERMAN", "SPANISH", "ARABIC", "RUSSIAN", "KYRGYZ", "TURKISH", "ESTONIAN", "ASSAMESE", "BENGALI", "BODO", "DOGRI", "GUJARATI", "KANNADA", "KASHMIRI", "KONKANI", "MAITHILI", "MALAYALAM", "MANIPURI", "MARATHI", "NEPALI", "ODIA", "PUNJABI", "SANTALI", "SINDHI", "TAMIL", "TELUGU", "URDU", "Other..."};

    /**
     * The personal degree scope is "PERSON", the same string as COURSE_TYPE_PERSONAL, while
     * TASK_TYPE_PERSONAL is "PERSONAL", so personal values cannot be swapped between these groups.
     */
    public static final String DEGREE_TYPE_PERSONAL = "PERSON";
    public static final String DEGREE_TYPE_UNIVERSAL = "UNIVERSAL";
    public static final String DEGREE_TYPE_ENTITY = "ENTITY";

    /**
     * Course scopes reuse the degree scope strings for universal, entity and person, and add a
     * degree-level scope.
     */
    public static final String COURSE_TYPE_UNIVERSAL = "UNIVERSAL";
    public static final String COURSE_TYPE_ENTITY = "ENTITY";
    public static final String COURSE_TYPE_PERSONAL = "PERSON";
    public static final String COURSE_TYPE_DEGREE = "DEGREE";


    /**
     * "FLAVOR" matches TASK_TYPE_FLAVOR and "SKILL" matches TASK_CHAKRA_3_SKILL, so a bare value
     * does not tell which group it came from.
     */
    public static final String DEGREE_FILTER_FLAVOR = "FLAVOR";
    public static final String DEGREE_FILTER_SCHOOL = "SCHOOL";
    public static final String DEGREE_FILTER_HIGHER = "HIGHER";
    public static final String DEGREE_FILTER_SKILL = "SKILL";
    public static final String DEGREE_FILTER_GURU = "GURU";

    /**
     * The course-content schedule type is stored as "CONTENT", not as its constant name.
     */
    public static final String SCHEDULE_TYPE_TASK = "TASK";
    public static final String SCHEDULE_TYPE_FORM = "FORM";
    public static final String SCHEDULE_TYPE_COURSECONTENT = "CONTENT";

    /**
     * "121" is a string, not a number, so it must be compared as text.
     */
    public static String CHAT_TYPE_121 = "121";
    public static String CHAT_TYPE_ENTITY_ROLE = "ENTITY_ROLE";
    public static String CHAT_TYPE_ENTITY_DEGREE = "ENTITY_DEGREE";
    /**
     * The half-yearly and half-monthly values contain a space, so a match must include it.
     */
    public static String DURATION_ONCE = "ONCE";
    public static String DURATION_YEARLY = "YEARLY";
    public static String DURATION_HALF_YEARLY = "HALF YEARLY";
    public static String DURATION_QUARTERLY = "QUARTERLY";
    public static String DURATION_MONTHLY = "MONTHLY";
    public static String DURATION_HALF_MONTHLY = "HALF MONTHLY";
    public static String DURATION_WEEKLY = "WEEKLY";
    public static String DURATION_DAILY = "DAILY";
    public static String DURATION_OTHER = "OTHER";

    /**
     * The session string is the start year, a hyphen and the last two digits of the end year, so
     * all three fields must change together.
     */
    public static String CURRENT_SESSION = "2021-22";
    public static String CURRENT_SESSION_START_YEAR = "2021";
    public static String CURRENT_SESSION_END_YEAR = "2022";

    public static String COURSE_SECTION = "SECTION";
    public static String COURSE_ITEM = "ITEM";
    public static String COURSE_ASSESS = "ASSESSMENT";

    /**
     * The spaces and hyphens around CORE are part of the value, so a trimmed copy no longer equals
     * it.
     */
    public static String COURSE_INDEPENDENT = " - CORE - ";

    /**
     * Each of these three values is a separate admin permission level.
     */
    public static String ADMIN_USER_PERMISSION_ALL = "ALL";
    public static String ADMIN_USER_PERMISSION_READONLY = "READONLY";
    public static String ADMIN_USER_PERMISSION_BANNED = "BANNED";

    public static String USER_REGISTRATION_PHONE = "PHONE";
    public static String USER_REGISTRATION_EMAIL = "EMAIL";
    public static String USER_REGISTRATION_GOOGLE = "GOOGLE";

    /**
     * A plain int size limit that is not final, so reassigning it changes the limit for every
     * reader.
     */
    public static int LEADERBOARD_MAX_SIZE = 1000;

    public static String ENTITY_USER_PRIME = "PRIME";
    public static String ENTITY_USER_OBSERVER = "OBSERVER";
    public static String ENTITY_USER_FOLLOWER = "FOLLOWER";

    /**
     * The chat-role task type is stored as "ROLE", shorter than its constant name.
     */
    public static String TASK_TYPE_UNIVERSAL = "UNIVERSAL";
    public static String TASK_TYPE_PERSONAL = "PERSONAL";
    public static String TASK_TYPE_CHATROLE = "ROLE";
    public static String TASK_TYPE_CHATWINDOW = "CHATWINDOW";
    public static String TASK_TYPE_DEGREE = "DEGREE";
    public static String TASK_TYPE_FLAVOR = "FLAVOR";

    /**
     * The digit in each name matches the int CHAKRA constants below, for example
     * TASK_CHAKRA_3_SKILL pairs with CHAKRA_3_SKILL = 3.
     */
    public static String TASK_CHAKRA_7_EVOLVE = "EVOLVE";
    public static String TASK_CHAKRA_6_VISION = "VISION";
    public static String TASK_CHAKRA_5_CREATIVE = "CREATIVE";
    public static String TASK_CHAKRA_4_PSYCHE = "PSYCHE";
    public static String TASK_CHAKRA_3_SKILL = "SKILL";
    public static String TASK_CHAKRA_2_FITNESS = "FITNESS";
    public static String TASK_CHAKRA_1_HEALTH = "HEALTH";


    public static String TASK_CHALLENGE_OF_THE_DAY = "CHALLENGE_DAY";
    public static String TASK_CHALLENGE_OF_THE_WEEK = "CHALLENGE_WEEK";
    public static String TASK_CHALLENGE_OF_THE_MONTH = "CHALLENGE_MONTH";

    /**
     * Every category value starts with "TASK_", unlike the task type values above.
     */
    public static String TASK_CATEGORY_TRACKER = "TASK_TRACKER";
    public static String TASK_CATEGORY_FORM = "TASK_TEST_FORM";
    public static String TASK_CATEGORY_SCHEDULE = "TASK_SCHEDULE";
    public static String TASK_CATEGORY_TOOL = "TASK_TOOL";
    public static String TASK_CATEGORY_PRODUCT = "TASK_PRODUCT";
    public static String TASK_CATEGORY_INFORMATION = "TASK_INFORMATION";
    public static String TASK_CATEGORY_PATTERN = "TASK_PATTERN";
    public static String TASK_CATEGORY_ACTIVITY = "TASK_ACTIVITY";
    public static String TASK_CATEGORY_CREATIVE = "TASK_CREATIVE";

    /**
     * Vision also uses the "TASK_" prefix, like the categories above.
     */
    public static String TASK_CATEGORY_VISION = "TASK_VISION";

    public static String POST_TYPE_SOCIAL = "SOCIAL";
    public static String POST_TYPE_NEWS = "NEWS";
    public static String POST_TYPE_SELFIE = "SELFIE";

    /**
     * The selfie focus is "SELFIEWC", which differs from POST_TYPE_SELFIE "SELFIE".
     */
    public static String FOCUS_ON_NONE = "";
    public static String FOCUS_ON_USER = "USER";
    public static String FOCUS_ON_FOLLOWING = "FOLLOWING";
    public static String FOCUS_ON_FOLLOWERS = "FOLLOWERS";
    public static String FOCUS_ON_ENTITY = "ENTITY";
    public static String FOCUS_ON_TASK = "TASK";
    public static String FOCUS_ON_SELFIE = "SELFIEWC";
    public static String FOCUS_ON_CAMPAIGN = "CAMPAIGN";
    public static String FOCUS_ON_PROJECT = "PROJECT";

    /**
     * "TASK", "NEWS" and "DEGREE" here equal FOCUS_ON_TASK, POST_TYPE_NEWS and COURSE_TYPE_DEGREE,
     * so these action values overlap with other groups.
     */
    public static final String ACTION_HOME_TASK_SHOW = "TASK";
    public static final String ACTION_HOME_TASK_SHOW_BANNER = "BANNER";
    public static final String ACTION_HOME_TASK_SHOW_TOPUSERS = "TOPUSERS";
    public static final String ACTION_HOME_TASK_SHOW_ENTITIES = "TOPENTITY";
    public static final String ACTION_HOME_TASK_SHOW_ENTITYUSERS = "TOPENTITYUSERS";
    public static final String ACTION_HOME_TASK_SHOW_NEWS = "NEWS";
    public static final String ACTION_HOME_TASK_SHOW_QUESTION = "QUESTION";
    public static final String ACTION_HOME_TASK_SHOW_DEGREE = "DEGREE";
    public static final String ACTION_HOME_TASK_SHOW_FLAVOR_TASK = "FLAVORTASK";
    public static final String ACTION_HOME_TASK_SHOW_UNIVERSAL_TASK = "UNIVERSALTASK";

    /**
     * Each entry is an organ and its sense joined by " - ".
     */
    public static String[] HUMAN_ANATOMY_SENSES = {"EYES - SEE", "EARS - HEAR", "NOSE - SMELL", "SKIN - TOUCH", "TONGUE - TASTE", "NERVES - SENSATION"};

    public static String[] HUMAN_ANATOMY_ACTIVES = {"SIGNAL - COMMUNICATE", "VOICE - SPEAK", "LIMBS - MOVE", "BODY - ", "TONGUE - TASTE", "NERVES - SENSATION"};

    public static String[] COUNTRIES = {};
    /**
     * Thirty-eight entries, several of which contain commas, so a comma-joined list of them cannot
     * be split back on commas.
     */
    public static String[] SKILL_COUNCILS_INDIA = {"Aviation & AeroSpace",
            "Agriculture",
            "Apparels Made-Ups & Home Furnishing",
            "Automotive",
            "Beauty & Wellness",
            "Banking, Financial Services & Insurance (BFSI)",
            "Capital Goods",
            "Construction",
            "Domestic Workers",
            "Electronics & Hardware",
            "Food Industry Capacity",
            "Furniture & Fittings",
            "Gems & Jewellery",
            "Green Jobs",
            "Handicrafts & Carpet",
            "Healthcare",
            "Hydrocarbon",
            "Iron & Steel",
            "Infrastructure Equipment",
            "Instrumentation, Automation, Surveillance & Communication",
            "IT-ITeS",
            "Leather",
            "Life Sciences",
            "Logistics",
            "Management, Entrepreneurship & Professionals",
            "Media & Entertainment",
            "Mining",
            "Paint & Coatings",
            "Persons with Disability",
            "Plumbing",
            "Power",
            "Retail",
            "Rubber",
            "Sports, Physical Education, Fitness & Leisure",
            "Strategic Manufacturing",
            "Telecom",
            "Textiles & Handlooms",
            "Tourism & Hospitality"};

    /**
     * Sixteen display labels numbered 2.1 to 2.16, so the label at index i carries the number
     * 2.(i+1), for example index 0 is "2.1 Calculated". This list is separate from QUESTION_TYPES.
     */
    public static String[] QUESTION_TYPE = {"2.1 Calculated", "2.2 Calculated multi-choice", "2.3 Calculated simple", "2.4 Drag and drop into text", "2.5 Drag and drop markers", "2.6 Drag and drop onto image", "2.7 Description", "2.8 Essay", "2.9 Matching", "2.10 Embedded Answers (Cloze Test / Gap Fill)", "2.11 Multiple choice", "2.12 Short Answer", "2.13 Numerical", "2.14 Random short-answer matching", "2.15 Select missing words", "2.16 True/False"};

    public static final String QUESTION_MCQ = "MULTIPLE CHOICE";
    public static final String QUESTION_SINGLE_ANSWER_MATCH = "SINGLE ANSWER";
    public static final String QUESTION_TRUE_FALSE = "TRUE OR FALSE";
    public static final String QUESTION_SUBJECTIVE = "SUBJECTIVE";
    /**
     * The array order fixes the indexes: 0 multiple choice, 1 single answer, 2 true or false, 3
     * subjective. The reference is final, but its elements can still be replaced.
     */
    public static final String[] QUESTION_TYPES = {Commons.QUESTION_MCQ, Commons.QUESTION_SINGLE_ANSWER_MATCH, Commons.QUESTION_TRUE_FALSE, Commons.QUESTION_SUBJECTIVE};

 /**
  * The ints run from 1 to 7 and match the digits in the TASK_CHAKRA names.
  */
 public static int CHAKRA_1_HEALTH = 1;
    public static int CHAKRA_2_FITNESS = 2;
    public static int CHAKRA_3_SKILL = 3;
    public static int CHAKRA_4_PSYCHE = 4;
    public static int CHAKRA_5_CREATIVE = 5;
    public static int CHAKRA_6_VISION = 6;
    public static int CHAKRA_7_EVOLVE = 7;


    /**
     * Time units are listed as strings, and not in order of size.
     */
    public static final String CLOCK_YEAR ="YEAR";
    public static final String CLOCK_MONTH ="MONTH";
    public static final String CLOCK_DAY ="DAY";
    public static final String CLOCK_HOUR ="HOUR";
    public static final String CLOCK_WEEK ="WEEK";
    public static final String CLOCK_MINUTE ="MINUTE";


}
