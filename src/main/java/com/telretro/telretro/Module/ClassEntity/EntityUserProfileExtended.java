package com.telretro.telretro.Module.ClassEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java object serialization writes every non-static, non-transient
 * field here, the List included. No explicit serialVersionUID is declared, so the runtime works
 * one out from the class shape. Adding, removing or retyping a field changes that value, and bytes
 * written under the old shape then fail to read back with an InvalidClassException. Equality and
 * hashing come from Object, so two instances holding identical values are unequal unless they are
 * the same object; keep that in mind before using records as map keys or set members.
 */
public class EntityUserProfileExtended implements Serializable {
    /**
     * Record identifier. Nothing in this class generates it or checks that it is non-null or
     * unique. An instance made with the no-argument constructor has a null id until setId or the
     * full constructor supplies one.
     */
    private String id;
    /**
     * The only field that is not a String. The full constructor and setEntityUserProfileIds both
     * keep the exact List reference passed in, and the getter hands back that same reference.
     * Adding to or clearing the list through any holder therefore changes this record too. For
     * serialization to succeed, the runtime list object must itself be serializable, as ArrayList
     * is; otherwise writeObject throws NotSerializableException when it reaches this field.
     */
    private List<String> entityUserProfileIds;
    /**
     * Two separate link fields kept as plain Strings. The class never relates them to id or to
     * each other, so whoever fills them must keep them pointing at matching records.
     */
    private String userProfileId;
    private String entityId;
    /**
     * Identity document numbers are stored exactly as given. Because they are Strings, spaces,
     * dashes and leading zeros that a numeric type would drop are kept. No length, pattern or
     * checksum test is applied here, so any such rule must run before the setter is called.
     */
    private String aadharCard;
    private String drivingLicense;
    /**
     * Current class and section, followed by the previous class and section, as four independent
     * Strings. Moving a record up a class means copying the current pair into the last pair and
     * then writing the new current values. The class does not shift them itself, so writing the
     * new current class first, without the copy, loses the earlier one.
     */
    private String userCurrentClass;
    private String userCurrentClassSection;
    private String userLastClass;
    private String userLastClassSection;
    /**
     * A single String even though the name is plural. Any set of roles has to be packed into this
     * one value and split out again by the caller, using whatever separator the rest of the
     * program agrees on.
     */
    private String userCurrentRoles;
    /**
     * Four numbered registration slots that this class treats alike. Each is read and written on
     * its own, an unused slot simply stays null, and no uniqueness across the four is checked.
     */
    private String userRegistrationNumber1;
    private String userRegistrationNumber2;
    private String userRegistrationNumber3;
    private String userRegistrationNumber4;
    /**
     * Name in English and a second name form, kept side by side. Neither is derived from the
     * other, so updating one leaves the other unchanged until it is set as well.
     */
    private String userNameEnglish;
    private String userNameOther;
    /**
     * Birth date as a date string and in words, plus a stored age, all independent Strings.
     * Setting userDOBinDate updates neither userDOBinWords nor userCurrentAge, so a caller that
     * changes the date must rewrite the other two or they drift apart. For example, after
     * setUserDOBinDate with a corrected date, getUserCurrentAge still returns the age stored
     * before the correction.
     */
    private String userDOBinDate;
    private String userDOBinWords;
    private String userCurrentAge;
    /**
     * Free-text personal detail stored as given. No list of allowed values is enforced here, so
     * two spellings of the same value count as different Strings to any code that compares them.
     */
    private String userReligion;
    /**
     * These four fields have no access modifier. Besides their getters and setters, any class in
     * the com.telretro.telretro.Module.ClassEntity package can read or assign them directly. A
     * search limited to calls of setUserCaste, setUserPreviousSchoolName, setUserCurrentAddress or
     * setUserPermanentAddress will not show direct field writes made from that package.
     */
    String userCaste;
    String userPreviousSchoolName;
    String userCurrentAddress;
    String userPermanentAddress;
    /**
     * Descriptive notes about the record's holder, each a single free-form String. The only length
     * limit is what String itself and any storage layer allow.
     */
    private String userInterests;
    private String userAttitude;
    private String userHomeEnvironment;
    /**
     * Kept as a String, so it may hold a year, a full date or any other text, and no parsing
     * happens here. Comparing two such values compares text, not time; for example "2009" sorts
     * after "10/2015" because the character 2 comes after 1. A caller needing date order must
     * convert the value first.
     */
    private String userLivingInStateSince;
    /**
     * Date of the admission test. It is stored apart from the five subject results that follow, so
     * a result may exist without a date and a date without results.
     */
    private String userAdmissionTestDate;
    /**
     * Admission test results come in five pairs, each a subject result followed by a teacher field
     * for that subject: Hindi, GK, Maths, English and Science. The full constructor takes them in
     * this same alternating order as its 31st to 40th arguments. Adding a subject therefore means
     * two new fields, two constructor parameters at matching positions and two pairs of accessors.
     */
    private String userAdmissionTestResultHindi;
    private String userAdmissionTestResultHindiTeacher;
    private String userAdmissionTestResultGK;
    private String userAdmissionTestResultGKTeacher;
    private String userAdmissionTestResultMaths;
    private String userAdmissionTestResultMathsTeacher;
    private String userAdmissionTestResultEnglish;
    private String userAdmissionTestResultEnglishTeacher;
    private String userAdmissionTestResultScience;
    private String userAdmissionTestResultScienceTeacher;
    /**
     * Two separate TC fields, one holding an image value and one for the TC itself, both Strings.
     * Nothing here links the two or requires one to be set when the other is. They are the 41st
     * and 42nd constructor arguments and close the general section of the record.
     */
    private String userAdmissionTCGivenImage;
    private String userAdmissionTCGiven;

    /**
     * Father details, eight fields. The mother and guardian blocks below repeat the same eight
     * suffixes in the same order. The full constructor takes the three blocks back to back as
     * arguments 43 to 66, father first. A change to one block's layout should be copied to the
     * other two so the parallel accessors and argument positions stay aligned.
     */
    private String userFatherNameEnglish;
    private String userFatherNameOther;
    /**
     * Stored as a String like every other date in the record, so its format is whatever the writer
     * chose. No age is derived from it anywhere in this class.
     */
    private String userFatherDOB;
    private String userFatherProfession;
    /**
     * Home and office number slots, each its own String. Leading zeros and a leading plus sign
     * survive because nothing converts them to numbers, and nothing checks that either slot is
     * filled.
     */
    private String userFatherMobileNumberHome;
    private String userFatherMobileNumberOffice;
    /**
     * Earnings kept as text. Totals or comparisons across father, mother and guardian require the
     * caller to parse these values. A blank or non-numeric value fails at that parse, not when it
     * is stored here.
     */
    private String userFatherYearlyEarning;
    private String userFatherCurrentAddress;

    /**
     * Mother details, the same eight-field layout as the father block, filled by constructor
     * arguments 51 to 58 in field order.
     */
    private String userMotherNameEnglish;
    private String userMotherNameOther;
    private String userMotherDOB;
    private String userMotherProfession;
    private String userMotherMobileNumberHome;
    private String userMotherMobileNumberOffice;
    private String userMotherYearlyEarning;
    private String userMotherCurrentAddress;


    /**
     * Guardian details, the same eight-field layout again, filled by constructor arguments 59 to
     * 66. Nothing here requires the guardian block to be filled when father or mother data is
     * present, or the reverse.
     */
    private String userGuardianNameEnglish;
    private String userGuardianNameOther;
    private String userGuardianDOB;
    private String userGuardianProfession;
    private String userGuardianMobileNumberHome;
    private String userGuardianMobileNumberOffice;
    private String userGuardianYearlyEarning;
    private String userGuardianCurrentAddress;

    /**
     * Exactly two sibling slots, each a name and a class. A third sibling has no field, and an
     * absent sibling is simply null in both. Constructor arguments 67 to 70 fill them in the order
     * name 1, class 1, name 2, class 2.
     */
    private String userSibling1Name;
    private String userSibling1Class;
    private String userSibling2Name;
    private String userSibling2Class;

    private String userResultLKGClass;
    private String userResultLKGClassGrade;
    /**
     * Roll number as a String, so a value such as 07 keeps its leading zero. Sorting these Strings
     * puts 10 before 9, so numeric order needs a parse first.
     */
    private String userResultLKGClassRollNumber;

    /**
     * Start, end and rustication dates are independent Strings. The class never checks that a
     * start date comes before its end date, or that a rustication date falls between them. Any of
     * the three can stay null while the others are set.
     */
    private String userResultLKGClassStartDate;
    private String userResultLKGClassEndDate;
    private String userResultLKGClassRusticationDate;
    /**
     * Result and session for the class as free text. For a class the holder never attended, all
     * nine fields of its block simply remain null, and nothing marks the block as skipped.
     */
    private String userResultLKGClassResult;
    private String userResultLKGClassSession;
    /**
     * Last field of the LKG block. The constructor assigns it as argument 79, just before the UKG
     * block begins at argument 80.
     */
    private String userResultLKGClassCharacter;;



    /**
     * UKG block, the same nine-field layout, filled by constructor arguments 80 to 88. Its grade
     * and roll number fields sit beside the rest of its fields, as in LKG.
     */
    private String userResultUKGClass;
    private String userResultUKGClassGrade;
    private String userResultUKGClassRollNumber;

    private String userResultUKGClassStartDate;
    private String userResultUKGClassEndDate;
    private String userResultUKGClassRusticationDate;
    private String userResultUKGClassResult;
    private String userResultUKGClassSession;
    private String userResultUKGClassCharacter;

    private String userResultIClass;
    private String userResultIClassGrade;
    private String userResultIClassRollNumber;

    private String userResultIClassStartDate;
    private String userResultIClassEndDate;
    private String userResultIClassRusticationDate;
    private String userResultIClassResult;
    private String userResultIClassSession;
    private String userResultIClassCharacter;

    /**
     * Class II block, constructor arguments 98 to 106. Its grade, at argument 99, is read with
     * getUserResultIIClassGrade, whose accessor sits in the early accessor group rather than
     * beside getUserResultIIClass.
     */
    private String userResultIIClass;
    private String userResultIIClassGrade;
    private String userResultIIClassRollNumber;

    private String userResultIIClassStartDate;
    private String userResultIIClassEndDate;
    private String userResultIIClassRusticationDate;
    private String userResultIIClassResult;
    private String userResultIIClassSession;
    private String userResultIIClassCharacter;

    /**
     * Class III block, constructor arguments 107 to 115. As with every block, the result and
     * character fields are separate Strings, so a result can be recorded while character stays
     * null.
     */
    private String userResultIIIClass;
    private String userResultIIIClassGrade;
    private String userResultIIIClassRollNumber;

    private String userResultIIIClassStartDate;
    private String userResultIIIClassEndDate;
    private String userResultIIIClassRusticationDate;
    private String userResultIIIClassResult;
    private String userResultIIIClassSession;
    private String userResultIIIClassCharacter;

    private String userResultIVClass;
    private String userResultIVClassGrade;
    private String userResultIVClassRollNumber;

    private String userResultIVClassStartDate;
    private String userResultIVClassEndDate;
    private String userResultIVClassRusticationDate;
    private String userResultIVClassResult;
    private String userResultIVClassSession;
    private String userResultIVClassCharacter;

    /**
     * Class V block, constructor arguments 125 to 133. Its session value at argument 132 is
     * independent of the current-class fields near the top of the record.
     */
    private String userResultVClass;
    private String userResultVClassGrade;
    private String userResultVClassRollNumber;

    private String userResultVClassStartDate;
    private String userResultVClassEndDate;
    private String userResultVClassRusticationDate;
    private String userResultVClassResult;
    private String userResultVClassSession;
    private String userResultVClassCharacter;

    /**
     * Class VI block, constructor arguments 134 to 142. Writing these fields does not change
     * userCurrentClass, and writing userCurrentClass does not create or clear them.
     */
    private String userResultVIClass;
    private String userResultVIClassGrade;
    private String userResultVIClassRollNumber;

    private String userResultVIClassStartDate;
    private String userResultVIClassEndDate;
    private String userResultVIClassRusticationDate;
    private String userResultVIClassResult;
    private String userResultVIClassSession;
    private String userResultVIClassCharacter;

    /**
     * Class VII block, constructor arguments 143 to 151. Its roll number, at argument 145, is a
     * String, like every roll number in the record.
     */
    private String userResultVIIClass;
    private String userResultVIIClassGrade;
    private String userResultVIIClassRollNumber;

    private String userResultVIIClassStartDate;
    private String userResultVIIClassEndDate;
    private String userResultVIIClassRusticationDate;
    private String userResultVIIClassResult;
    private String userResultVIIClassSession;
    private String userResultVIIClassCharacter;

    /**
     * Class VIII block, constructor arguments 152 to 160. The rustication date at argument 157 can
     * be set with or without an end date at argument 156.
     */
    private String userResultVIIIClass;
    private String userResultVIIIClassGrade;
    private String userResultVIIIClassRollNumber;

    private String userResultVIIIClassStartDate;
    private String userResultVIIIClassEndDate;
    private String userResultVIIIClassRusticationDate;
    private String userResultVIIIClassResult;
    private String userResultVIIIClassSession;
    private String userResultVIIIClassCharacter;

    /**
     * Class IX block, constructor arguments 161 to 169, the same nine suffixes in the same order
     * as every other block.
     */
    private String userResultIXClass;
    private String userResultIXClassGrade;
    private String userResultIXClassRollNumber;
    private String userResultIXClassStartDate;
    private String userResultIXClassEndDate;
    private String userResultIXClassRusticationDate;
    private String userResultIXClassResult;
    private String userResultIXClassSession;
    private String userResultIXClassCharacter;

    private String userResultXClass;
    private String userResultXClassGrade;
    private String userResultXClassRollNumber;

    private String userResultXClassStartDate;
    private String userResultXClassEndDate;
    private String userResultXClassRusticationDate;
    private String userResultXClassResult;
    private String userResultXClassSession;
    private String userResultXClassCharacter;

    /**
     * Class XI block, constructor arguments 179 to 187. Its grade and roll number accessors live
     * in the early accessor group, its other seven further down.
     */
    private String userResultXIClass;
    private String userResultXIClassGrade;
    private String userResultXIClassRollNumber;

    private String userResultXIClassStartDate;
    private String userResultXIClassEndDate;
    private String userResultXIClassRusticationDate;
    private String userResultXIClassResult;
    private String userResultXIClassSession;
    private String userResultXIClassCharacter;

    /**
     * Class XII block, constructor arguments 188 to 196, the last of the fourteen blocks. The one
     * remaining constructor argument, the 197th, fills userXIIExtra, which is declared after the
     * constructor rather than with this block.
     */
    private String userResultXIIClass;
    private String userResultXIIClassGrade;
    private String userResultXIIClassRollNumber;

    private String userResultXIIClassStartDate;
    private String userResultXIIClassEndDate;
    private String userResultXIIClassRusticationDate;
    private String userResultXIIClassResult;
    private String userResultXIIClassSession;
    private String userResultXIIClassCharacter;

    /**
     * Leaves every field, the List included, at null, and callers then fill values through the
     * setters. Any getter called before its setter returns null. Code reading a partly filled
     * record must therefore handle null for each field separately.
     */
    public EntityUserProfileExtended() {
    }

    /**
     * Takes all 197 values positionally: the List second, and every other parameter a String. Each
     * is assigned to the field of the same name in declaration order. Because 196 parameters share
     * the type String, swapping two arguments still compiles and stores them in the wrong fields,
     * and only counting positions catches it. The final parameter, userXIIExtra, goes into a field
     * declared after this constructor.
     */
    public EntityUserProfileExtended(String id, List<String> entityUserProfileIds, String userProfileId, String entityId, String aadharCard, String drivingLicense, String userCurrentClass, String userCurrentClassSection, String userLastClass, String userLastClassSection, String userCurrentRoles, String userRegistrationNumber1, String userRegistrationNumber2, String userRegistrationNumber3, String userRegistrationNumber4, String userNameEnglish, String userNameOther, String userDOBinDate, String userDOBinWords, String userCurrentAge, String userReligion, String userCaste, String userPreviousSchoolName, String userCurrentAddress, String userPermanentAddress, String userInterests, String userAttitude, String userHomeEnvironment, String userLivingInStateSince, String userAdmissionTestDate, String userAdmissionTestResultHindi, String userAdmissionTestResultHindiTeacher, String userAdmissionTestResultGK, String userAdmissionTestResultGKTeacher, String userAdmissionTestResultMaths, String userAdmissionTestResultMathsTeacher, String userAdmissionTestResultEnglish, String userAdmissionTestResultEnglishTeacher, String userAdmissionTestResultScience, String userAdmissionTestResultScienceTeacher, String userAdmissionTCGivenImage, String userAdmissionTCGiven, String userFatherNameEnglish, String userFatherNameOther, String userFatherDOB, String userFatherProfession, String userFatherMobileNumberHome, String userFatherMobileNumberOffice, String userFatherYearlyEarning, String userFatherCurrentAddress, String userMotherNameEnglish, String userMotherNameOther, String userMotherDOB, String userMotherProfession, String userMotherMobileNumberHome, String userMotherMobileNumberOffice, String userMotherYearlyEarning, String userMotherCurrentAddress, String userGuardianNameEnglish, String userGuardianNameOther, String userGuardianDOB, String userGuardianProfession, String userGuardianMobileNumberHome, String userGuardianMobileNumberOffice, String userGuardianYearlyEarning, String userGuardianCurrentAddress, String userSibling1Name, String userSibling1Class, String userSibling2Name, String userSibling2Class, String userResultLKGClass, String userResultLKGClassGrade, String userResultLKGClassRollNumber, String userResultLKGClassStartDate, String userResultLKGClassEndDate, String userResultLKGClassRusticationDate, String userResultLKGClassResult, String userResultLKGClassSession, String userResultLKGClassCharacter, String userResultUKGClass, String userResultUKGClassGrade, String userResultUKGClassRollNumber, String userResultUKGClassStartDate, String userResultUKGClassEndDate, String userResultUKGClassRusticationDate, String userResultUKGClassResult, String userResultUKGClassSession, String userResultUKGClassCharacter, String userResultIClass, String userResultIClassGrade, String userResultIClassRollNumber, String userResultIClassStartDate, String userResultIClassEndDate, String userResultIClassRusticationDate, String userResultIClassResult, String userResultIClassSession, String userResultIClassCharacter, String userResultIIClass, String userResultIIClassGrade, String userResultIIClassRollNumber, String userResultIIClassStartDate, String userResultIIClassEndDate, String userResultIIClassRusticationDate, String userResultIIClassResult, String userResultIIClassSession, String userResultIIClassCharacter, String userResultIIIClass, String userResultIIIClassGrade, String userResultIIIClassRollNumber, String userResultIIIClassStartDate, String userResultIIIClassEndDate, String userResultIIIClassRusticationDate, String userResultIIIClassResult, String userResultIIIClassSession, String userResultIIIClassCharacter, String userResultIVClass, String userResultIVClassGrade, String userResultIVClassRollNumber, String userResultIVClassStartDate, String userResultIVClassEndDate, String userResultIVClassRusticationDate, String userResultIVClassResult, String userResultIVClassSession, String userResultIVClassCharacter, String userResultVClass, String userResultVClassGrade, String userResultVClassRollNumber, String userResultVClassStartDate, String userResultVClassEndDate, String userResultVClassRusticationDate, String userResultVClassResult, String userResultVClassSession, String userResultVClassCharacter, String userResultVIClass, String userResultVIClassGrade, String userResultVIClassRollNumber, String userResultVIClassStartDate, String userResultVIClassEndDate, String userResultVIClassRusticationDate, String userResultVIClassResult, String userResultVIClassSession, String userResultVIClassCharacter, String userResultVIIClass, String userResultVIIClassGrade, String userResultVIIClassRollNumber, String userResultVIIClassStartDate, String userResultVIIClassEndDate, String userResultVIIClassRusticationDate, String userResultVIIClassResult, String userResultVIIClassSession, String userResultVIIClassCharacter, String userResultVIIIClass, String userResultVIIIClassGrade, String userResultVIIIClassRollNumber, String userResultVIIIClassStartDate, String userResultVIIIClassEndDate, String userResultVIIIClassRusticationDate, String userResultVIIIClassResult, String userResultVIIIClassSession, String userResultVIIIClassCharacter, String userResultIXClass, String userResultIXClassGrade, String userResultIXClassRollNumber, String userResultIXClassStartDate, String userResultIXClassEndDate, String userResultIXClassRusticationDate, String userResultIXClassResult, String userResultIXClassSession, String userResultIXClassCharacter, String userResultXClass, String userResultXClassGrade, String userResultXClassRollNumber, String userResultXClassStartDate, String userResultXClassEndDate, String userResultXClassRusticationDate, String userResultXClassResult, String userResultXClassSession, String userResultXClassCharacter, String userResultXIClass, String userResultXIClassGrade, String userResultXIClassRollNumber, String userResultXIClassStartDate, String userResultXIClassEndDate, String userResultXIClassRusticationDate, String userResultXIClassResult, String userResultXIClassSession, String userResultXIClassCharacter, String userResultXIIClass, String userResultXIIClassGrade, String userResultXIIClassRollNumber, String userResultXIIClassStartDate, String userResultXIIClassEndDate, String userResultXIIClassRusticationDate, String userResultXIIClassResult, String userResultXIIClassSession, String userResultXIIClassCharacter, String userXIIExtra) {
        // Plain assignments only. No argument is validated, trimmed or copied, and nulls are
        // stored as they come.
        this.id = id;
        // Keeps the caller's List reference rather than a copy, so later changes the caller makes
        // to that list show up through getEntityUserProfileIds.
        this.entityUserProfileIds = entityUserProfileIds;
        this.userProfileId = userProfileId;
        this.entityId = entityId;
        this.aadharCard = aadharCard;
        this.drivingLicense = drivingLicense;
        this.userCurrentClass = userCurrentClass;
        this.userCurrentClassSection = userCurrentClassSection;
        this.userLastClass = userLastClass;
        this.userLastClassSection = userLastClassSection;
        this.userCurrentRoles = userCurrentRoles;
        this.userRegistrationNumber1 = userRegistrationNumber1;
        this.userRegistrationNumber2 = userRegistrationNumber2;
        this.userRegistrationNumber3 = userRegistrationNumber3;
        this.userRegistrationNumber4 = userRegistrationNumber4;
        this.userNameEnglish = userNameEnglish;
        this.userNameOther = userNameOther;
        this.userDOBinDate = userDOBinDate;
        this.userDOBinWords = userDOBinWords;
        this.userCurrentAge = userCurrentAge;
        this.userReligion = userReligion;
        // Assigns one of the four fields declared without private. After construction, classes in
        // the same package can also change these directly.
        this.userCaste = userCaste;
        this.userPreviousSchoolName = userPreviousSchoolName;
        this.userCurrentAddress = userCurrentAddress;
        this.userPermanentAddress = userPermanentAddress;
        this.userInterests = userInterests;
        this.userAttitude = userAttitude;
        this.userHomeEnvironment = userHomeEnvironment;
        this.userLivingInStateSince = userLivingInStateSince;
        this.userAdmissionTestDate = userAdmissionTestDate;
        this.userAdmissionTestResultHindi = userAdmissionTestResultHindi;
        this.userAdmissionTestResultHindiTeacher = userAdmissionTestResultHindiTeacher;
        this.userAdmissionTestResultGK = userAdmissionTestResultGK;
        this.userAdmissionTestResultGKTeacher = userAdmissionTestResultGKTeacher;
        this.userAdmissionTestResultMaths = userAdmissionTestResultMaths;
        this.userAdmissionTestResultMathsTeacher = userAdmissionTestResultMathsTeacher;
        this.userAdmissionTestResultEnglish = userAdmissionTestResultEnglish;
        this.userAdmissionTestResultEnglishTeacher = userAdmissionTestResultEnglishTeacher;
        this.userAdmissionTestResultScience = userAdmissionTestResultScience;
        this.userAdmissionTestResultScienceTeacher = userAdmissionTestResultScienceTeacher;
        this.userAdmissionTCGivenImage = userAdmissionTCGivenImage;
        this.userAdmissionTCGiven = userAdmissionTCGiven;
        this.userFatherNameEnglish = userFatherNameEnglish;
        this.userFatherNameOther = userFatherNameOther;
        this.userFatherDOB = userFatherDOB;
        this.userFatherProfession = userFatherProfession;
        this.userFatherMobileNumberHome = userFatherMobileNumberHome;
        this.userFatherMobileNumberOffice = userFatherMobileNumberOffice;
        this.userFatherYearlyEarning = userFatherYearlyEarning;
        this.userFatherCurrentAddress = userFatherCurrentAddress;
        this.userMotherNameEnglish = userMotherNameEnglish;
        this.userMotherNameOther = userMotherNameOther;
        this.userMotherDOB = userMotherDOB;
        this.userMotherProfession = userMotherProfession;
        this.userMotherMobileNumberHome = userMotherMobileNumberHome;
        this.userMotherMobileNumberOffice = userMotherMobileNumberOffice;
        this.userMotherYearlyEarning = userMotherYearlyEarning;
        this.userMotherCurrentAddress = userMotherCurrentAddress;
        this.userGuardianNameEnglish = userGuardianNameEnglish;
        this.userGuardianNameOther = userGuardianNameOther;
        this.userGuardianDOB = userGuardianDOB;
        this.userGuardianProfession = userGuardianProfession;
        this.userGuardianMobileNumberHome = userGuardianMobileNumberHome;
        this.userGuardianMobileNumberOffice = userGuardianMobileNumberOffice;
        this.userGuardianYearlyEarning = userGuardianYearlyEarning;
        this.userGuardianCurrentAddress = userGuardianCurrentAddress;
        this.userSibling1Name = userSibling1Name;
        this.userSibling1Class = userSibling1Class;
        this.userSibling2Name = userSibling2Name;
        this.userSibling2Class = userSibling2Class;
        // First argument of the per-class section, at position 71. It comes after 42 general, 24
        // parent and guardian, and 4 sibling values: 42 + 24 + 4 = 70.
        this.userResultLKGClass = userResultLKGClass;
        this.userResultLKGClassGrade = userResultLKGClassGrade;
        this.userResultLKGClassRollNumber = userResultLKGClassRollNumber;
        this.userResultLKGClassStartDate = userResultLKGClassStartDate;
        this.userResultLKGClassEndDate = userResultLKGClassEndDate;
        this.userResultLKGClassRusticationDate = userResultLKGClassRusticationDate;
        this.userResultLKGClassResult = userResultLKGClassResult;
        this.userResultLKGClassSession = userResultLKGClassSession;
        this.userResultLKGClassCharacter = userResultLKGClassCharacter;
        // UKG assignments start at argument 80, nine after the LKG start at 71, matching the nine
        // fields per block.
        this.userResultUKGClass = userResultUKGClass;
        this.userResultUKGClassGrade = userResultUKGClassGrade;
        this.userResultUKGClassRollNumber = userResultUKGClassRollNumber;
        this.userResultUKGClassStartDate = userResultUKGClassStartDate;
        this.userResultUKGClassEndDate = userResultUKGClassEndDate;
        this.userResultUKGClassRusticationDate = userResultUKGClassRusticationDate;
        this.userResultUKGClassResult = userResultUKGClassResult;
        this.userResultUKGClassSession = userResultUKGClassSession;
        this.userResultUKGClassCharacter = userResultUKGClassCharacter;
        this.userResultIClass = userResultIClass;
        this.userResultIClassGrade = userResultIClassGrade;
        this.userResultIClassRollNumber = userResultIClassRollNumber;
        this.userResultIClassStartDate = userResultIClassStartDate;
        this.userResultIClassEndDate = userResultIClassEndDate;
        this.userResultIClassRusticationDate = userResultIClassRusticationDate;
        this.userResultIClassResult = userResultIClassResult;
        this.userResultIClassSession = userResultIClassSession;
        this.userResultIClassCharacter = userResultIClassCharacter;
        this.userResultIIClass = userResultIIClass;
        this.userResultIIClassGrade = userResultIIClassGrade;
        this.userResultIIClassRollNumber = userResultIIClassRollNumber;
        this.userResultIIClassStartDate = userResultIIClassStartDate;
        this.userResultIIClassEndDate = userResultIIClassEndDate;
        this.userResultIIClassRusticationDate = userResultIIClassRusticationDate;
        this.userResultIIClassResult = userResultIIClassResult;
        this.userResultIIClassSession = userResultIIClassSession;
        this.userResultIIClassCharacter = userResultIIClassCharacter;
        this.userResultIIIClass = userResultIIIClass;
        this.userResultIIIClassGrade = userResultIIIClassGrade;
        this.userResultIIIClassRollNumber = userResultIIIClassRollNumber;
        this.userResultIIIClassStartDate = userResultIIIClassStartDate;
        this.userResultIIIClassEndDate = userResultIIIClassEndDate;
        this.userResultIIIClassRusticationDate = userResultIIIClassRusticationDate;
        this.userResultIIIClassResult = userResultIIIClassResult;
        this.userResultIIIClassSession = userResultIIIClassSession;
        this.userResultIIIClassCharacter = userResultIIIClassCharacter;
        this.userResultIVClass = userResultIVClass;
        this.userResultIVClassGrade = userResultIVClassGrade;
        this.userResultIVClassRollNumber = userResultIVClassRollNumber;
        this.userResultIVClassStartDate = userResultIVClassStartDate;
        this.userResultIVClassEndDate = userResultIVClassEndDate;
        this.userResultIVClassRusticationDate = userResultIVClassRusticationDate;
        this.userResultIVClassResult = userResultIVClassResult;
        this.userResultIVClassSession = userResultIVClassSession;
        this.userResultIVClassCharacter = userResultIVClassCharacter;
        this.userResultVClass = userResultVClass;
        this.userResultVClassGrade = userResultVClassGrade;
        this.userResultVClassRollNumber = userResultVClassRollNumber;
        this.userResultVClassStartDate = userResultVClassStartDate;
        this.userResultVClassEndDate = userResultVClassEndDate;
        this.userResultVClassRusticationDate = userResultVClassRusticationDate;
        this.userResultVClassResult = userResultVClassResult;
        this.userResultVClassSession = userResultVClassSession;
        this.userResultVClassCharacter = userResultVClassCharacter;
        this.userResultVIClass = userResultVIClass;
        this.userResultVIClassGrade = userResultVIClassGrade;
        this.userResultVIClassRollNumber = userResultVIClassRollNumber;
        this.userResultVIClassStartDate = userResultVIClassStartDate;
        this.userResultVIClassEndDate = userResultVIClassEndDate;
        this.userResultVIClassRusticationDate = userResultVIClassRusticationDate;
        this.userResultVIClassResult = userResultVIClassResult;
        this.userResultVIClassSession = userResultVIClassSession;
        this.userResultVIClassCharacter = userResultVIClassCharacter;
        this.userResultVIIClass = userResultVIIClass;
        this.userResultVIIClassGrade = userResultVIIClassGrade;
        this.userResultVIIClassRollNumber = userResultVIIClassRollNumber;
        this.userResultVIIClassStartDate = userResultVIIClassStartDate;
        this.userResultVIIClassEndDate = userResultVIIClassEndDate;
        this.userResultVIIClassRusticationDate = userResultVIIClassRusticationDate;
        this.userResultVIIClassResult = userResultVIIClassResult;
        this.userResultVIIClassSession = userResultVIIClassSession;
        this.userResultVIIClassCharacter = userResultVIIClassCharacter;
        this.userResultVIIIClass = userResultVIIIClass;
        this.userResultVIIIClassGrade = userResultVIIIClassGrade;
        this.userResultVIIIClassRollNumber = userResultVIIIClassRollNumber;
        this.userResultVIIIClassStartDate = userResultVIIIClassStartDate;
        this.userResultVIIIClassEndDate = userResultVIIIClassEndDate;
        this.userResultVIIIClassRusticationDate = userResultVIIIClassRusticationDate;
        this.userResultVIIIClassResult = userResultVIIIClassResult;
        this.userResultVIIIClassSession = userResultVIIIClassSession;
        this.userResultVIIIClassCharacter = userResultVIIIClassCharacter;
        this.userResultIXClass = userResultIXClass;
        this.userResultIXClassGrade = userResultIXClassGrade;
        this.userResultIXClassRollNumber = userResultIXClassRollNumber;
        this.userResultIXClassStartDate = userResultIXClassStartDate;
        this.userResultIXClassEndDate = userResultIXClassEndDate;
        this.userResultIXClassRusticationDate = userResultIXClassRusticationDate;
        this.userResultIXClassResult = userResultIXClassResult;
        this.userResultIXClassSession = userResultIXClassSession;
        this.userResultIXClassCharacter = userResultIXClassCharacter;
        this.userResultXClass = userResultXClass;
        this.userResultXClassGrade = userResultXClassGrade;
        this.userResultXClassRollNumber = userResultXClassRollNumber;
        this.userResultXClassStartDate = userResultXClassStartDate;
        this.userResultXClassEndDate = userResultXClassEndDate;
        this.userResultXClassRusticationDate = userResultXClassRusticationDate;
        this.userResultXClassResult = userResultXClassResult;
        this.userResultXClassSession = userResultXClassSession;
        this.userResultXClassCharacter = userResultXClassCharacter;
        this.userResultXIClass = userResultXIClass;
        this.userResultXIClassGrade = userResultXIClassGrade;
        this.userResultXIClassRollNumber = userResultXIClassRollNumber;
        this.userResultXIClassStartDate = userResultXIClassStartDate;
        this.userResultXIClassEndDate = userResultXIClassEndDate;
        this.userResultXIClassRusticationDate = userResultXIClassRusticationDate;
        this.userResultXIClassResult = userResultXIClassResult;
        this.userResultXIClassSession = userResultXIClassSession;
        this.userResultXIClassCharacter = userResultXIClassCharacter;
        this.userResultXIIClass = userResultXIIClass;
        this.userResultXIIClassGrade = userResultXIIClassGrade;
        this.userResultXIIClassRollNumber = userResultXIIClassRollNumber;
        this.userResultXIIClassStartDate = userResultXIIClassStartDate;
        this.userResultXIIClassEndDate = userResultXIIClassEndDate;
        this.userResultXIIClassRusticationDate = userResultXIIClassRusticationDate;
        this.userResultXIIClassResult = userResultXIIClassResult;
        this.userResultXIIClassSession = userResultXIIClassSession;
        this.userResultXIIClassCharacter = userResultXIIClassCharacter;
        // Assigns the 197th argument. Its field is declared below the constructor, which Java
        // allows because every field of a class can be used throughout the class body, whatever
        // the declaration order.
        this.userXIIExtra = userXIIExtra;
    }

    /**
     * Returns the extra XII value, which stays null unless the full constructor or setUserXIIExtra
     * has set it.
     */
    public String getUserXIIExtra() {
        return userXIIExtra;
    }

    /**
     * Overwrites the extra XII value without looking at the XII block fields. The two are kept
     * apart, so clearing one leaves the other as it was.
     */
    public void setUserXIIExtra(String userXIIExtra) {
        this.userXIIExtra = userXIIExtra;
    }

    /**
     * Declared after the constructor and its own accessors, but it behaves like every other field.
     * It defaults to null, is serialized with the rest, and is set only by the full constructor or
     * its setter.
     */
    private String userXIIExtra;

    public String getUserResultIClassGrade() {
        return userResultIClassGrade;
    }

    public void setUserResultIClassGrade(String userResultIClassGrade) {
        this.userResultIClassGrade = userResultIClassGrade;
    }

    public String getUserResultIClassRollNumber() {
        return userResultIClassRollNumber;
    }

    public void setUserResultIClassRollNumber(String userResultIClassRollNumber) {
        this.userResultIClassRollNumber = userResultIClassRollNumber;
    }

    public String getUserResultIIClassGrade() {
        return userResultIIClassGrade;
    }

    public void setUserResultIIClassGrade(String userResultIIClassGrade) {
        this.userResultIIClassGrade = userResultIIClassGrade;
    }

    public String getUserResultIIClassRollNumber() {
        return userResultIIClassRollNumber;
    }

    public void setUserResultIIClassRollNumber(String userResultIIClassRollNumber) {
        this.userResultIIClassRollNumber = userResultIIClassRollNumber;
    }

    public String getUserResultIIIClassGrade() {
        return userResultIIIClassGrade;
    }

    public void setUserResultIIIClassGrade(String userResultIIIClassGrade) {
        this.userResultIIIClassGrade = userResultIIIClassGrade;
    }

    public String getUserResultIIIClassRollNumber() {
        return userResultIIIClassRollNumber;
    }

    public void setUserResultIIIClassRollNumber(String userResultIIIClassRollNumber) {
        this.userResultIIIClassRollNumber = userResultIIIClassRollNumber;
    }

    /**
     * Class IV grade setter. Like every grade setter, it accepts any String, so a letter, a number
     * or a blank can each be stored and read back unchanged.
     */
    public String getUserResultIVClassGrade() {
        return userResultIVClassGrade;
    }

    public void setUserResultIVClassGrade(String userResultIVClassGrade) {
        this.userResultIVClassGrade = userResultIVClassGrade;
    }

    public String getUserResultIVClassRollNumber() {
        return userResultIVClassRollNumber;
    }

    public void setUserResultIVClassRollNumber(String userResultIVClassRollNumber) {
        this.userResultIVClassRollNumber = userResultIVClassRollNumber;
    }

    public String getUserResultVClassGrade() {
        return userResultVClassGrade;
    }

    public void setUserResultVClassGrade(String userResultVClassGrade) {
        this.userResultVClassGrade = userResultVClassGrade;
    }

    public String getUserResultVClassRollNumber() {
        return userResultVClassRollNumber;
    }

    public void setUserResultVClassRollNumber(String userResultVClassRollNumber) {
        this.userResultVClassRollNumber = userResultVClassRollNumber;
    }

    public String getUserResultVIClassGrade() {
        return userResultVIClassGrade;
    }

    public void setUserResultVIClassGrade(String userResultVIClassGrade) {
        this.userResultVIClassGrade = userResultVIClassGrade;
    }

    public String getUserResultVIClassRollNumber() {
        return userResultVIClassRollNumber;
    }

    public void setUserResultVIClassRollNumber(String userResultVIClassRollNumber) {
        this.userResultVIClassRollNumber = userResultVIClassRollNumber;
    }

    /**
     * Returns the class VII grade as stored, or null if neither the full constructor (argument
     * 144) nor setUserResultVIIClassGrade has written it.
     */
    public String getUserResultVIIClassGrade() {
        return userResultVIIClassGrade;
    }

    public void setUserResultVIIClassGrade(String userResultVIIClassGrade) {
        this.userResultVIIClassGrade = userResultVIIClassGrade;
    }

    public String getUserResultVIIClassRollNumber() {
        return userResultVIIClassRollNumber;
    }

    public void setUserResultVIIClassRollNumber(String userResultVIIClassRollNumber) {
        this.userResultVIIClassRollNumber = userResultVIIClassRollNumber;
    }

    public String getUserResultVIIIClassGrade() {
        return userResultVIIIClassGrade;
    }

    public void setUserResultVIIIClassGrade(String userResultVIIIClassGrade) {
        this.userResultVIIIClassGrade = userResultVIIIClassGrade;
    }

    public String getUserResultVIIIClassRollNumber() {
        return userResultVIIIClassRollNumber;
    }

    public void setUserResultVIIIClassRollNumber(String userResultVIIIClassRollNumber) {
        this.userResultVIIIClassRollNumber = userResultVIIIClassRollNumber;
    }

    public String getUserResultIXClassGrade() {
        return userResultIXClassGrade;
    }

    public void setUserResultIXClassGrade(String userResultIXClassGrade) {
        this.userResultIXClassGrade = userResultIXClassGrade;
    }

    public String getUserResultIXClassRollNumber() {
        return userResultIXClassRollNumber;
    }

    public void setUserResultIXClassRollNumber(String userResultIXClassRollNumber) {
        this.userResultIXClassRollNumber = userResultIXClassRollNumber;
    }

    /**
     * Class X grade. Code that reads grades for several classes has to call one getter per class,
     * since no accessor takes the class as a parameter.
     */
    public String getUserResultXClassGrade() {
        return userResultXClassGrade;
    }

    public void setUserResultXClassGrade(String userResultXClassGrade) {
        this.userResultXClassGrade = userResultXClassGrade;
    }

    public String getUserResultXClassRollNumber() {
        return userResultXClassRollNumber;
    }

    public void setUserResultXClassRollNumber(String userResultXClassRollNumber) {
        this.userResultXClassRollNumber = userResultXClassRollNumber;
    }

    public String getUserResultXIClassGrade() {
        return userResultXIClassGrade;
    }

    public void setUserResultXIClassGrade(String userResultXIClassGrade) {
        this.userResultXIClassGrade = userResultXIClassGrade;
    }

    public String getUserResultXIClassRollNumber() {
        return userResultXIClassRollNumber;
    }

    public void setUserResultXIClassRollNumber(String userResultXIClassRollNumber) {
        this.userResultXIClassRollNumber = userResultXIClassRollNumber;
    }

    /**
     * Class XII grade, the last grade accessor in this group. It is distinct from userXIIExtra,
     * which has its own accessors.
     */
    public String getUserResultXIIClassGrade() {
        return userResultXIIClassGrade;
    }

    public void setUserResultXIIClassGrade(String userResultXIIClassGrade) {
        this.userResultXIIClassGrade = userResultXIIClassGrade;
    }

    /**
     * Returns the class XII roll number, filled by constructor argument 190 or by the setter that
     * follows.
     */
    public String getUserResultXIIClassRollNumber() {
        return userResultXIIClassRollNumber;
    }

    public void setUserResultXIIClassRollNumber(String userResultXIIClassRollNumber) {
        this.userResultXIIClassRollNumber = userResultXIIClassRollNumber;
    }

    /**
     * Accessors from here follow field declaration order for the general, parent, guardian and
     * sibling fields. Each getter returns the stored value and each setter overwrites it
     * unconditionally, so passing null clears a field.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored List itself, not a copy. Callers that modify the returned list modify
     * this record, and callers that need a snapshot must copy it.
     */
    public List<String> getEntityUserProfileIds() {
        return entityUserProfileIds;
    }

    /**
     * Replaces the reference wholesale. After a null is passed, getEntityUserProfileIds returns
     * null rather than an empty list, so readers must check for null before iterating.
     */
    public void setEntityUserProfileIds(List<String> entityUserProfileIds) {
        this.entityUserProfileIds = entityUserProfileIds;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    /**
     * Sets the profile link without touching entityId or id. Changing which record this points to
     * is a single assignment with no cross-check.
     */
    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getAadharCard() {
        return aadharCard;
    }

    /**
     * Stores the document number unchanged. Any formatting or masking for display has to happen
     * outside this class.
     */
    public void setAadharCard(String aadharCard) {
        this.aadharCard = aadharCard;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getUserCurrentClass() {
        return userCurrentClass;
    }

    /**
     * Setting the current class touches neither userLastClass nor any per-class block. For
     * example, moving a record from V to VI by calling only setUserCurrentClass leaves
     * userLastClass as it was and all class VI block fields null.
     */
    public void setUserCurrentClass(String userCurrentClass) {
        this.userCurrentClass = userCurrentClass;
    }

    public String getUserCurrentClassSection() {
        return userCurrentClassSection;
    }

    /**
     * Section is set apart from the class, so a new class paired with the old section is possible
     * if only one of the two setters is called.
     */
    public void setUserCurrentClassSection(String userCurrentClassSection) {
        this.userCurrentClassSection = userCurrentClassSection;
    }

    public String getUserLastClass() {
        return userLastClass;
    }

    public void setUserLastClass(String userLastClass) {
        this.userLastClass = userLastClass;
    }

    public String getUserLastClassSection() {
        return userLastClassSection;
    }

    public void setUserLastClassSection(String userLastClassSection) {
        this.userLastClassSection = userLastClassSection;
    }

    public String getUserCurrentRoles() {
        return userCurrentRoles;
    }

    /**
     * Overwrites the whole roles String. Adding one role means reading the current value,
     * combining it and writing the result back, since there is no append operation.
     */
    public void setUserCurrentRoles(String userCurrentRoles) {
        this.userCurrentRoles = userCurrentRoles;
    }

    public String getUserRegistrationNumber1() {
        return userRegistrationNumber1;
    }

    public void setUserRegistrationNumber1(String userRegistrationNumber1) {
        this.userRegistrationNumber1 = userRegistrationNumber1;
    }

    public String getUserRegistrationNumber2() {
        return userRegistrationNumber2;
    }

    public void setUserRegistrationNumber2(String userRegistrationNumber2) {
        this.userRegistrationNumber2 = userRegistrationNumber2;
    }

    public String getUserRegistrationNumber3() {
        return userRegistrationNumber3;
    }

    public void setUserRegistrationNumber3(String userRegistrationNumber3) {
        this.userRegistrationNumber3 = userRegistrationNumber3;
    }

    public String getUserRegistrationNumber4() {
        return userRegistrationNumber4;
    }

    /**
     * Last of the four registration slots. Setting it has no effect on slots 1 to 3, and reading
     * an unset slot returns null.
     */
    public void setUserRegistrationNumber4(String userRegistrationNumber4) {
        this.userRegistrationNumber4 = userRegistrationNumber4;
    }

    public String getUserNameEnglish() {
        return userNameEnglish;
    }

    public void setUserNameEnglish(String userNameEnglish) {
        this.userNameEnglish = userNameEnglish;
    }

    public String getUserNameOther() {
        return userNameOther;
    }

    /**
     * Sets the second name form only. The English name stays as it was, so code that changes a
     * name should decide whether both forms need updating.
     */
    public void setUserNameOther(String userNameOther) {
        this.userNameOther = userNameOther;
    }

    public String getUserDOBinDate() {
        return userDOBinDate;
    }

    /**
     * Changes only the date form of the birth date. userDOBinWords and userCurrentAge keep their
     * earlier values until set separately.
     */
    public void setUserDOBinDate(String userDOBinDate) {
        this.userDOBinDate = userDOBinDate;
    }

    public String getUserDOBinWords() {
        return userDOBinWords;
    }

    /**
     * Stores the words form verbatim. Nothing compares it with userDOBinDate, so the two can
     * disagree if only one is updated.
     */
    public void setUserDOBinWords(String userDOBinWords) {
        this.userDOBinWords = userDOBinWords;
    }

    public String getUserCurrentAge() {
        return userCurrentAge;
    }

    /**
     * The age is stored, not computed, so it stays the same as time passes until a caller works it
     * out again and writes it.
     */
    public void setUserCurrentAge(String userCurrentAge) {
        this.userCurrentAge = userCurrentAge;
    }

    public String getUserReligion() {
        return userReligion;
    }

    public void setUserReligion(String userReligion) {
        this.userReligion = userReligion;
    }

    /**
     * Returns the package-visible field. A direct assignment from another class in the package
     * shows up here just as a setUserCaste call would.
     */
    public String getUserCaste() {
        return userCaste;
    }

    public void setUserCaste(String userCaste) {
        this.userCaste = userCaste;
    }

    public String getUserPreviousSchoolName() {
        return userPreviousSchoolName;
    }

    public void setUserPreviousSchoolName(String userPreviousSchoolName) {
        this.userPreviousSchoolName = userPreviousSchoolName;
    }

    public String getUserCurrentAddress() {
        return userCurrentAddress;
    }

    /**
     * Sets the current address only. The permanent address is a separate field, so a caller that
     * treats them as the same must set both.
     */
    public void setUserCurrentAddress(String userCurrentAddress) {
        this.userCurrentAddress = userCurrentAddress;
    }

    public String getUserPermanentAddress() {
        return userPermanentAddress;
    }

    public void setUserPermanentAddress(String userPermanentAddress) {
        this.userPermanentAddress = userPermanentAddress;
    }

    public String getUserInterests() {
        return userInterests;
    }

    public void setUserInterests(String userInterests) {
        this.userInterests = userInterests;
    }

    public String getUserAttitude() {
        return userAttitude;
    }

    public void setUserAttitude(String userAttitude) {
        this.userAttitude = userAttitude;
    }

    public String getUserHomeEnvironment() {
        return userHomeEnvironment;
    }

    public void setUserHomeEnvironment(String userHomeEnvironment) {
        this.userHomeEnvironment = userHomeEnvironment;
    }

    public String getUserLivingInStateSince() {
        return userLivingInStateSince;
    }

    /**
     * Stored as text, so a caller wanting a length of residence must parse this value and do the
     * arithmetic outside the class.
     */
    public void setUserLivingInStateSince(String userLivingInStateSince) {
        this.userLivingInStateSince = userLivingInStateSince;
    }

    public String getUserAdmissionTestDate() {
        return userAdmissionTestDate;
    }

    /**
     * Sets the test date only. It does not clear or reset any of the five subject results, so
     * results from an earlier test stay until overwritten.
     */
    public void setUserAdmissionTestDate(String userAdmissionTestDate) {
        this.userAdmissionTestDate = userAdmissionTestDate;
    }

    public String getUserAdmissionTestResultHindi() {
        return userAdmissionTestResultHindi;
    }

    /**
     * Sets the Hindi result only. Its teacher field is a separate value, set through
     * setUserAdmissionTestResultHindiTeacher.
     */
    public void setUserAdmissionTestResultHindi(String userAdmissionTestResultHindi) {
        this.userAdmissionTestResultHindi = userAdmissionTestResultHindi;
    }

    public String getUserAdmissionTestResultHindiTeacher() {
        return userAdmissionTestResultHindiTeacher;
    }

    public void setUserAdmissionTestResultHindiTeacher(String userAdmissionTestResultHindiTeacher) {
        this.userAdmissionTestResultHindiTeacher = userAdmissionTestResultHindiTeacher;
    }

    public String getUserAdmissionTestResultGK() {
        return userAdmissionTestResultGK;
    }

    public void setUserAdmissionTestResultGK(String userAdmissionTestResultGK) {
        this.userAdmissionTestResultGK = userAdmissionTestResultGK;
    }

    public String getUserAdmissionTestResultGKTeacher() {
        return userAdmissionTestResultGKTeacher;
    }

    public void setUserAdmissionTestResultGKTeacher(String userAdmissionTestResultGKTeacher) {
        this.userAdmissionTestResultGKTeacher = userAdmissionTestResultGKTeacher;
    }

    public String getUserAdmissionTestResultMaths() {
        return userAdmissionTestResultMaths;
    }

    /**
     * The result is a String, so marks such as 45, a letter such as A, or a blank can all be
     * stored. Comparing two results numerically needs a parse by the caller.
     */
    public void setUserAdmissionTestResultMaths(String userAdmissionTestResultMaths) {
        this.userAdmissionTestResultMaths = userAdmissionTestResultMaths;
    }

    public String getUserAdmissionTestResultMathsTeacher() {
        return userAdmissionTestResultMathsTeacher;
    }

    public void setUserAdmissionTestResultMathsTeacher(String userAdmissionTestResultMathsTeacher) {
        this.userAdmissionTestResultMathsTeacher = userAdmissionTestResultMathsTeacher;
    }

    public String getUserAdmissionTestResultEnglish() {
        return userAdmissionTestResultEnglish;
    }

    public void setUserAdmissionTestResultEnglish(String userAdmissionTestResultEnglish) {
        this.userAdmissionTestResultEnglish = userAdmissionTestResultEnglish;
    }

    public String getUserAdmissionTestResultEnglishTeacher() {
        return userAdmissionTestResultEnglishTeacher;
    }

    public void setUserAdmissionTestResultEnglishTeacher(String userAdmissionTestResultEnglishTeacher) {
        this.userAdmissionTestResultEnglishTeacher = userAdmissionTestResultEnglishTeacher;
    }

    public String getUserAdmissionTestResultScience() {
        return userAdmissionTestResultScience;
    }

    public void setUserAdmissionTestResultScience(String userAdmissionTestResultScience) {
        this.userAdmissionTestResultScience = userAdmissionTestResultScience;
    }

    public String getUserAdmissionTestResultScienceTeacher() {
        return userAdmissionTestResultScienceTeacher;
    }

    /**
     * Last of the ten admission test setters. Each of the five subjects needs two calls, one for
     * the result and one for the teacher field, to fill a complete pair.
     */
    public void setUserAdmissionTestResultScienceTeacher(String userAdmissionTestResultScienceTeacher) {
        this.userAdmissionTestResultScienceTeacher = userAdmissionTestResultScienceTeacher;
    }

    public String getUserAdmissionTCGivenImage() {
        return userAdmissionTCGivenImage;
    }

    /**
     * Stores the image value verbatim, without checking it against the value set by
     * setUserAdmissionTCGiven.
     */
    public void setUserAdmissionTCGivenImage(String userAdmissionTCGivenImage) {
        this.userAdmissionTCGivenImage = userAdmissionTCGivenImage;
    }

    public String getUserAdmissionTCGiven() {
        return userAdmissionTCGiven;
    }

    public void setUserAdmissionTCGiven(String userAdmissionTCGiven) {
        this.userAdmissionTCGiven = userAdmissionTCGiven;
    }

    public String getUserFatherNameEnglish() {
        return userFatherNameEnglish;
    }

    public void setUserFatherNameEnglish(String userFatherNameEnglish) {
        this.userFatherNameEnglish = userFatherNameEnglish;
    }

    public String getUserFatherNameOther() {
        return userFatherNameOther;
    }

    public void setUserFatherNameOther(String userFatherNameOther) {
        this.userFatherNameOther = userFatherNameOther;
    }

    public String getUserFatherDOB() {
        return userFatherDOB;
    }

    public void setUserFatherDOB(String userFatherDOB) {
        this.userFatherDOB = userFatherDOB;
    }

    public String getUserFatherProfession() {
        return userFatherProfession;
    }

    public void setUserFatherProfession(String userFatherProfession) {
        this.userFatherProfession = userFatherProfession;
    }

    public String getUserFatherMobileNumberHome() {
        return userFatherMobileNumberHome;
    }

    /**
     * Sets the father's home number only. The office number is separate, and either can be null
     * while the other holds a value.
     */
    public void setUserFatherMobileNumberHome(String userFatherMobileNumberHome) {
        this.userFatherMobileNumberHome = userFatherMobileNumberHome;
    }

    public String getUserFatherMobileNumberOffice() {
        return userFatherMobileNumberOffice;
    }

    public void setUserFatherMobileNumberOffice(String userFatherMobileNumberOffice) {
        this.userFatherMobileNumberOffice = userFatherMobileNumberOffice;
    }

    public String getUserFatherYearlyEarning() {
        return userFatherYearlyEarning;
    }

    /**
     * The earning text is stored as given. A value written with thousands separators, for example
     * 1,20,000, keeps its commas because nothing here parses it.
     */
    public void setUserFatherYearlyEarning(String userFatherYearlyEarning) {
        this.userFatherYearlyEarning = userFatherYearlyEarning;
    }

    public String getUserFatherCurrentAddress() {
        return userFatherCurrentAddress;
    }

    public void setUserFatherCurrentAddress(String userFatherCurrentAddress) {
        this.userFatherCurrentAddress = userFatherCurrentAddress;
    }

    public String getUserMotherNameEnglish() {
        return userMotherNameEnglish;
    }

    public void setUserMotherNameEnglish(String userMotherNameEnglish) {
        this.userMotherNameEnglish = userMotherNameEnglish;
    }

    public String getUserMotherNameOther() {
        return userMotherNameOther;
    }

    public void setUserMotherNameOther(String userMotherNameOther) {
        this.userMotherNameOther = userMotherNameOther;
    }

    public String getUserMotherDOB() {
        return userMotherDOB;
    }

    /**
     * Mother's date of birth as text. Its format need not match userFatherDOB or userGuardianDOB,
     * since each is stored exactly as written.
     */
    public void setUserMotherDOB(String userMotherDOB) {
        this.userMotherDOB = userMotherDOB;
    }

    public String getUserMotherProfession() {
        return userMotherProfession;
    }

    public void setUserMotherProfession(String userMotherProfession) {
        this.userMotherProfession = userMotherProfession;
    }

    public String getUserMotherMobileNumberHome() {
        return userMotherMobileNumberHome;
    }

    public void setUserMotherMobileNumberHome(String userMotherMobileNumberHome) {
        this.userMotherMobileNumberHome = userMotherMobileNumberHome;
    }

    public String getUserMotherMobileNumberOffice() {
        return userMotherMobileNumberOffice;
    }

    public void setUserMotherMobileNumberOffice(String userMotherMobileNumberOffice) {
        this.userMotherMobileNumberOffice = userMotherMobileNumberOffice;
    }

    public String getUserMotherYearlyEarning() {
        return userMotherYearlyEarning;
    }

    /**
     * Mother's earning field, parallel to the father and guardian ones. Any combined household
     * figure has to be built by the caller from all three.
     */
    public void setUserMotherYearlyEarning(String userMotherYearlyEarning) {
        this.userMotherYearlyEarning = userMotherYearlyEarning;
    }

    public String getUserMotherCurrentAddress() {
        return userMotherCurrentAddress;
    }

    public void setUserMotherCurrentAddress(String userMotherCurrentAddress) {
        this.userMotherCurrentAddress = userMotherCurrentAddress;
    }

    public String getUserGuardianNameEnglish() {
        return userGuardianNameEnglish;
    }

    public void setUserGuardianNameEnglish(String userGuardianNameEnglish) {
        this.userGuardianNameEnglish = userGuardianNameEnglish;
    }

    public String getUserGuardianNameOther() {
        return userGuardianNameOther;
    }

    public void setUserGuardianNameOther(String userGuardianNameOther) {
        this.userGuardianNameOther = userGuardianNameOther;
    }

    public String getUserGuardianDOB() {
        return userGuardianDOB;
    }

    /**
     * Guardian's date of birth, stored independently of the father and mother blocks. Filling it
     * does not clear either parent's fields.
     */
    public void setUserGuardianDOB(String userGuardianDOB) {
        this.userGuardianDOB = userGuardianDOB;
    }

    public String getUserGuardianProfession() {
        return userGuardianProfession;
    }

    public void setUserGuardianProfession(String userGuardianProfession) {
        this.userGuardianProfession = userGuardianProfession;
    }

    public String getUserGuardianMobileNumberHome() {
        return userGuardianMobileNumberHome;
    }

    public void setUserGuardianMobileNumberHome(String userGuardianMobileNumberHome) {
        this.userGuardianMobileNumberHome = userGuardianMobileNumberHome;
    }

    public String getUserGuardianMobileNumberOffice() {
        return userGuardianMobileNumberOffice;
    }

    public void setUserGuardianMobileNumberOffice(String userGuardianMobileNumberOffice) {
        this.userGuardianMobileNumberOffice = userGuardianMobileNumberOffice;
    }

    public String getUserGuardianYearlyEarning() {
        return userGuardianYearlyEarning;
    }

    public void setUserGuardianYearlyEarning(String userGuardianYearlyEarning) {
        this.userGuardianYearlyEarning = userGuardianYearlyEarning;
    }

    public String getUserGuardianCurrentAddress() {
        return userGuardianCurrentAddress;
    }

    /**
     * Guardian's current address. Nothing compares it with the holder's own addresses, so a shared
     * address has to be written into each field.
     */
    public void setUserGuardianCurrentAddress(String userGuardianCurrentAddress) {
        this.userGuardianCurrentAddress = userGuardianCurrentAddress;
    }

    public String getUserSibling1Name() {
        return userSibling1Name;
    }

    /**
     * Sibling setters are independent. Setting the name to null leaves the matching class value in
     * place, so both must be cleared to empty a slot.
     */
    public void setUserSibling1Name(String userSibling1Name) {
        this.userSibling1Name = userSibling1Name;
    }

    public String getUserSibling1Class() {
        return userSibling1Class;
    }

    public void setUserSibling1Class(String userSibling1Class) {
        this.userSibling1Class = userSibling1Class;
    }

    public String getUserSibling2Name() {
        return userSibling2Name;
    }

    public void setUserSibling2Name(String userSibling2Name) {
        this.userSibling2Name = userSibling2Name;
    }

    public String getUserSibling2Class() {
        return userSibling2Class;
    }

    /**
     * Last sibling setter. A record with more than two siblings has nowhere to keep the extras in
     * this class.
     */
    public void setUserSibling2Class(String userSibling2Class) {
        this.userSibling2Class = userSibling2Class;
    }

    public String getUserResultIClass() {
        return userResultIClass;
    }

    public void setUserResultIClass(String userResultIClass) {
        this.userResultIClass = userResultIClass;
    }

    public String getUserResultIClassStartDate() {
        return userResultIClassStartDate;
    }

    public void setUserResultIClassStartDate(String userResultIClassStartDate) {
        this.userResultIClassStartDate = userResultIClassStartDate;
    }

    public String getUserResultIClassEndDate() {
        return userResultIClassEndDate;
    }

    public void setUserResultIClassEndDate(String userResultIClassEndDate) {
        this.userResultIClassEndDate = userResultIClassEndDate;
    }

    public String getUserResultIClassRusticationDate() {
        return userResultIClassRusticationDate;
    }

    public void setUserResultIClassRusticationDate(String userResultIClassRusticationDate) {
        this.userResultIClassRusticationDate = userResultIClassRusticationDate;
    }

    public String getUserResultIClassResult() {
        return userResultIClassResult;
    }

    public void setUserResultIClassResult(String userResultIClassResult) {
        this.userResultIClassResult = userResultIClassResult;
    }

    public String getUserResultIClassSession() {
        return userResultIClassSession;
    }

    public void setUserResultIClassSession(String userResultIClassSession) {
        this.userResultIClassSession = userResultIClassSession;
    }

    public String getUserResultIClassCharacter() {
        return userResultIClassCharacter;
    }

    /**
     * Character value for class I, set independently of that block's result. For example, setting
     * a result leaves character null until this setter or the constructor writes it.
     */
    public void setUserResultIClassCharacter(String userResultIClassCharacter) {
        this.userResultIClassCharacter = userResultIClassCharacter;
    }

    public String getUserResultIIClass() {
        return userResultIIClass;
    }

    public void setUserResultIIClass(String userResultIIClass) {
        this.userResultIIClass = userResultIIClass;
    }

    public String getUserResultIIClassStartDate() {
        return userResultIIClassStartDate;
    }

    public void setUserResultIIClassStartDate(String userResultIIClassStartDate) {
        this.userResultIIClassStartDate = userResultIIClassStartDate;
    }

    public String getUserResultIIClassEndDate() {
        return userResultIIClassEndDate;
    }

    /**
     * Class II end date, stored as text. Nothing compares it with the class III start date, so
     * gaps or overlaps between classes pass unnoticed here.
     */
    public void setUserResultIIClassEndDate(String userResultIIClassEndDate) {
        this.userResultIIClassEndDate = userResultIIClassEndDate;
    }

    public String getUserResultIIClassRusticationDate() {
        return userResultIIClassRusticationDate;
    }

    public void setUserResultIIClassRusticationDate(String userResultIIClassRusticationDate) {
        this.userResultIIClassRusticationDate = userResultIIClassRusticationDate;
    }

    public String getUserResultIIClassResult() {
        return userResultIIClassResult;
    }

    public void setUserResultIIClassResult(String userResultIIClassResult) {
        this.userResultIIClassResult = userResultIIClassResult;
    }

    public String getUserResultIIClassSession() {
        return userResultIIClassSession;
    }

    /**
     * Sets the class II session only. Its start and end dates stay as they were even if the new
     * session implies other dates.
     */
    public void setUserResultIIClassSession(String userResultIIClassSession) {
        this.userResultIIClassSession = userResultIIClassSession;
    }

    public String getUserResultIIClassCharacter() {
        return userResultIIClassCharacter;
    }

    public void setUserResultIIClassCharacter(String userResultIIClassCharacter) {
        this.userResultIIClassCharacter = userResultIIClassCharacter;
    }

    public String getUserResultIIIClass() {
        return userResultIIIClass;
    }

    public void setUserResultIIIClass(String userResultIIIClass) {
        this.userResultIIIClass = userResultIIIClass;
    }

    public String getUserResultIIIClassStartDate() {
        return userResultIIIClassStartDate;
    }

    public void setUserResultIIIClassStartDate(String userResultIIIClassStartDate) {
        this.userResultIIIClassStartDate = userResultIIIClassStartDate;
    }

    public String getUserResultIIIClassEndDate() {
        return userResultIIIClassEndDate;
    }

    public void setUserResultIIIClassEndDate(String userResultIIIClassEndDate) {
        this.userResultIIIClassEndDate = userResultIIIClassEndDate;
    }

    public String getUserResultIIIClassRusticationDate() {
        return userResultIIIClassRusticationDate;
    }

    public void setUserResultIIIClassRusticationDate(String userResultIIIClassRusticationDate) {
        this.userResultIIIClassRusticationDate = userResultIIIClassRusticationDate;
    }

    public String getUserResultIIIClassResult() {
        return userResultIIIClassResult;
    }

    /**
     * Class III result setter. It overwrites the previous result with no history, so an earlier
     * value is lost unless the caller keeps it.
     */
    public void setUserResultIIIClassResult(String userResultIIIClassResult) {
        this.userResultIIIClassResult = userResultIIIClassResult;
    }

    public String getUserResultIIIClassSession() {
        return userResultIIIClassSession;
    }

    public void setUserResultIIIClassSession(String userResultIIIClassSession) {
        this.userResultIIIClassSession = userResultIIIClassSession;
    }

    public String getUserResultIIIClassCharacter() {
        return userResultIIIClassCharacter;
    }

    public void setUserResultIIIClassCharacter(String userResultIIIClassCharacter) {
        this.userResultIIIClassCharacter = userResultIIIClassCharacter;
    }

    public String getUserResultIVClass() {
        return userResultIVClass;
    }

    public void setUserResultIVClass(String userResultIVClass) {
        this.userResultIVClass = userResultIVClass;
    }

    public String getUserResultIVClassStartDate() {
        return userResultIVClassStartDate;
    }

    /**
     * Class IV start date, an independent String, like every start date in the per-class blocks.
     */
    public void setUserResultIVClassStartDate(String userResultIVClassStartDate) {
        this.userResultIVClassStartDate = userResultIVClassStartDate;
    }

    public String getUserResultIVClassEndDate() {
        return userResultIVClassEndDate;
    }

    public void setUserResultIVClassEndDate(String userResultIVClassEndDate) {
        this.userResultIVClassEndDate = userResultIVClassEndDate;
    }

    public String getUserResultIVClassRusticationDate() {
        return userResultIVClassRusticationDate;
    }

    public void setUserResultIVClassRusticationDate(String userResultIVClassRusticationDate) {
        this.userResultIVClassRusticationDate = userResultIVClassRusticationDate;
    }

    public String getUserResultIVClassResult() {
        return userResultIVClassResult;
    }

    /**
     * Class IV result. Writing it does not change the class IV grade, which has its own setter in
     * the early accessor group.
     */
    public void setUserResultIVClassResult(String userResultIVClassResult) {
        this.userResultIVClassResult = userResultIVClassResult;
    }

    public String getUserResultIVClassSession() {
        return userResultIVClassSession;
    }

    public void setUserResultIVClassSession(String userResultIVClassSession) {
        this.userResultIVClassSession = userResultIVClassSession;
    }

    public String getUserResultIVClassCharacter() {
        return userResultIVClassCharacter;
    }

    public void setUserResultIVClassCharacter(String userResultIVClassCharacter) {
        this.userResultIVClassCharacter = userResultIVClassCharacter;
    }

    public String getUserResultVClass() {
        return userResultVClass;
    }

    public void setUserResultVClass(String userResultVClass) {
        this.userResultVClass = userResultVClass;
    }

    public String getUserResultVClassStartDate() {
        return userResultVClassStartDate;
    }

    /**
     * Class V start date. Its end date is written by setUserResultVClassEndDate, and no order
     * between the two is checked.
     */
    public void setUserResultVClassStartDate(String userResultVClassStartDate) {
        this.userResultVClassStartDate = userResultVClassStartDate;
    }

    public String getUserResultVClassEndDate() {
        return userResultVClassEndDate;
    }

    public void setUserResultVClassEndDate(String userResultVClassEndDate) {
        this.userResultVClassEndDate = userResultVClassEndDate;
    }

    public String getUserResultVClassRusticationDate() {
        return userResultVClassRusticationDate;
    }

    public void setUserResultVClassRusticationDate(String userResultVClassRusticationDate) {
        this.userResultVClassRusticationDate = userResultVClassRusticationDate;
    }

    public String getUserResultVClassResult() {
        return userResultVClassResult;
    }

    /**
     * Class V result, free text. Calling this with null clears it while leaving the other eight
     * class V fields unchanged.
     */
    public void setUserResultVClassResult(String userResultVClassResult) {
        this.userResultVClassResult = userResultVClassResult;
    }

    public String getUserResultVClassSession() {
        return userResultVClassSession;
    }

    public void setUserResultVClassSession(String userResultVClassSession) {
        this.userResultVClassSession = userResultVClassSession;
    }

    public String getUserResultVClassCharacter() {
        return userResultVClassCharacter;
    }

    public void setUserResultVClassCharacter(String userResultVClassCharacter) {
        this.userResultVClassCharacter = userResultVClassCharacter;
    }

    public String getUserResultVIClass() {
        return userResultVIClass;
    }

    public void setUserResultVIClass(String userResultVIClass) {
        this.userResultVIClass = userResultVIClass;
    }

    public String getUserResultVIClassStartDate() {
        return userResultVIClassStartDate;
    }

    /**
     * Class VI start date, stored as given. Its format need not match the start dates of other
     * classes.
     */
    public void setUserResultVIClassStartDate(String userResultVIClassStartDate) {
        this.userResultVIClassStartDate = userResultVIClassStartDate;
    }

    public String getUserResultVIClassEndDate() {
        return userResultVIClassEndDate;
    }

    public void setUserResultVIClassEndDate(String userResultVIClassEndDate) {
        this.userResultVIClassEndDate = userResultVIClassEndDate;
    }

    public String getUserResultVIClassRusticationDate() {
        return userResultVIClassRusticationDate;
    }

    public void setUserResultVIClassRusticationDate(String userResultVIClassRusticationDate) {
        this.userResultVIClassRusticationDate = userResultVIClassRusticationDate;
    }

    public String getUserResultVIClassResult() {
        return userResultVIClassResult;
    }

    public void setUserResultVIClassResult(String userResultVIClassResult) {
        this.userResultVIClassResult = userResultVIClassResult;
    }

    public String getUserResultVIClassSession() {
        return userResultVIClassSession;
    }

    /**
     * Class VI session, independent of userCurrentClass and userCurrentClassSection near the top
     * of the record.
     */
    public void setUserResultVIClassSession(String userResultVIClassSession) {
        this.userResultVIClassSession = userResultVIClassSession;
    }

    public String getUserResultVIClassCharacter() {
        return userResultVIClassCharacter;
    }

    public void setUserResultVIClassCharacter(String userResultVIClassCharacter) {
        this.userResultVIClassCharacter = userResultVIClassCharacter;
    }

    public String getUserResultVIIClass() {
        return userResultVIIClass;
    }

    public void setUserResultVIIClass(String userResultVIIClass) {
        this.userResultVIIClass = userResultVIIClass;
    }

    public String getUserResultVIIClassStartDate() {
        return userResultVIIClassStartDate;
    }

    /**
     * Class VII start date. Like the other per-class setters, it writes one field and nothing
     * else.
     */
    public void setUserResultVIIClassStartDate(String userResultVIIClassStartDate) {
        this.userResultVIIClassStartDate = userResultVIIClassStartDate;
    }

    public String getUserResultVIIClassEndDate() {
        return userResultVIIClassEndDate;
    }

    public void setUserResultVIIClassEndDate(String userResultVIIClassEndDate) {
        this.userResultVIIClassEndDate = userResultVIIClassEndDate;
    }

    public String getUserResultVIIClassRusticationDate() {
        return userResultVIIClassRusticationDate;
    }

    public void setUserResultVIIClassRusticationDate(String userResultVIIClassRusticationDate) {
        this.userResultVIIClassRusticationDate = userResultVIIClassRusticationDate;
    }

    public String getUserResultVIIClassResult() {
        return userResultVIIClassResult;
    }

    /**
     * Class VII result. The grade for the same class is written through setUserResultVIIClassGrade
     * in the early accessor group.
     */
    public void setUserResultVIIClassResult(String userResultVIIClassResult) {
        this.userResultVIIClassResult = userResultVIIClassResult;
    }

    public String getUserResultVIIClassSession() {
        return userResultVIIClassSession;
    }

    public void setUserResultVIIClassSession(String userResultVIIClassSession) {
        this.userResultVIIClassSession = userResultVIIClassSession;
    }

    public String getUserResultVIIClassCharacter() {
        return userResultVIIClassCharacter;
    }

    public void setUserResultVIIClassCharacter(String userResultVIIClassCharacter) {
        this.userResultVIIClassCharacter = userResultVIIClassCharacter;
    }

    public String getUserResultVIIIClass() {
        return userResultVIIIClass;
    }

    public void setUserResultVIIIClass(String userResultVIIIClass) {
        this.userResultVIIIClass = userResultVIIIClass;
    }

    public String getUserResultVIIIClassStartDate() {
        return userResultVIIIClassStartDate;
    }

    /**
     * Class VIII start date, stored verbatim, with no check against the class VII end date.
     */
    public void setUserResultVIIIClassStartDate(String userResultVIIIClassStartDate) {
        this.userResultVIIIClassStartDate = userResultVIIIClassStartDate;
    }

    public String getUserResultVIIIClassEndDate() {
        return userResultVIIIClassEndDate;
    }

    public void setUserResultVIIIClassEndDate(String userResultVIIIClassEndDate) {
        this.userResultVIIIClassEndDate = userResultVIIIClassEndDate;
    }

    public String getUserResultVIIIClassRusticationDate() {
        return userResultVIIIClassRusticationDate;
    }

    public void setUserResultVIIIClassRusticationDate(String userResultVIIIClassRusticationDate) {
        this.userResultVIIIClassRusticationDate = userResultVIIIClassRusticationDate;
    }

    public String getUserResultVIIIClassResult() {
        return userResultVIIIClassResult;
    }

    /**
     * Class VIII result, overwritten unconditionally like every other field.
     */
    public void setUserResultVIIIClassResult(String userResultVIIIClassResult) {
        this.userResultVIIIClassResult = userResultVIIIClassResult;
    }

    public String getUserResultVIIIClassSession() {
        return userResultVIIIClassSession;
    }

    public void setUserResultVIIIClassSession(String userResultVIIIClassSession) {
        this.userResultVIIIClassSession = userResultVIIIClassSession;
    }

    public String getUserResultVIIIClassCharacter() {
        return userResultVIIIClassCharacter;
    }

    public void setUserResultVIIIClassCharacter(String userResultVIIIClassCharacter) {
        this.userResultVIIIClassCharacter = userResultVIIIClassCharacter;
    }

    public String getUserResultIXClass() {
        return userResultIXClass;
    }

    public void setUserResultIXClass(String userResultIXClass) {
        this.userResultIXClass = userResultIXClass;
    }

    public String getUserResultIXClassStartDate() {
        return userResultIXClassStartDate;
    }

    /**
     * Class IX start date. Its block is filled positionally by constructor arguments 161 to 169,
     * the start date being argument 164.
     */
    public void setUserResultIXClassStartDate(String userResultIXClassStartDate) {
        this.userResultIXClassStartDate = userResultIXClassStartDate;
    }

    public String getUserResultIXClassEndDate() {
        return userResultIXClassEndDate;
    }

    public void setUserResultIXClassEndDate(String userResultIXClassEndDate) {
        this.userResultIXClassEndDate = userResultIXClassEndDate;
    }

    public String getUserResultIXClassRusticationDate() {
        return userResultIXClassRusticationDate;
    }

    public void setUserResultIXClassRusticationDate(String userResultIXClassRusticationDate) {
        this.userResultIXClassRusticationDate = userResultIXClassRusticationDate;
    }

    public String getUserResultIXClassResult() {
        return userResultIXClassResult;
    }

    /**
     * Class IX result setter. Both the result and the session stay null until written here or
     * through the constructor.
     */
    public void setUserResultIXClassResult(String userResultIXClassResult) {
        this.userResultIXClassResult = userResultIXClassResult;
    }

    public String getUserResultIXClassSession() {
        return userResultIXClassSession;
    }

    public void setUserResultIXClassSession(String userResultIXClassSession) {
        this.userResultIXClassSession = userResultIXClassSession;
    }

    public String getUserResultIXClassCharacter() {
        return userResultIXClassCharacter;
    }

    public void setUserResultIXClassCharacter(String userResultIXClassCharacter) {
        this.userResultIXClassCharacter = userResultIXClassCharacter;
    }

    public String getUserResultXClass() {
        return userResultXClass;
    }

    public void setUserResultXClass(String userResultXClass) {
        this.userResultXClass = userResultXClass;
    }

    public String getUserResultXClassStartDate() {
        return userResultXClassStartDate;
    }

    /**
     * Class X start date, argument 173 in the full constructor, or set here afterwards.
     */
    public void setUserResultXClassStartDate(String userResultXClassStartDate) {
        this.userResultXClassStartDate = userResultXClassStartDate;
    }

    public String getUserResultXClassEndDate() {
        return userResultXClassEndDate;
    }

    public void setUserResultXClassEndDate(String userResultXClassEndDate) {
        this.userResultXClassEndDate = userResultXClassEndDate;
    }

    public String getUserResultXClassRusticationDate() {
        return userResultXClassRusticationDate;
    }

    public void setUserResultXClassRusticationDate(String userResultXClassRusticationDate) {
        this.userResultXClassRusticationDate = userResultXClassRusticationDate;
    }

    public String getUserResultXClassResult() {
        return userResultXClassResult;
    }

    /**
     * Class X result. Nothing links it to the class XI block, so recording a result does not start
     * the next class.
     */
    public void setUserResultXClassResult(String userResultXClassResult) {
        this.userResultXClassResult = userResultXClassResult;
    }

    public String getUserResultXClassSession() {
        return userResultXClassSession;
    }

    public void setUserResultXClassSession(String userResultXClassSession) {
        this.userResultXClassSession = userResultXClassSession;
    }

    public String getUserResultXClassCharacter() {
        return userResultXClassCharacter;
    }

    public void setUserResultXClassCharacter(String userResultXClassCharacter) {
        this.userResultXClassCharacter = userResultXClassCharacter;
    }

    public String getUserResultXIClass() {
        return userResultXIClass;
    }

    public void setUserResultXIClass(String userResultXIClass) {
        this.userResultXIClass = userResultXIClass;
    }

    public String getUserResultXIClassStartDate() {
        return userResultXIClassStartDate;
    }

    /**
     * Class XI start date, independent of the class X end date.
     */
    public void setUserResultXIClassStartDate(String userResultXIClassStartDate) {
        this.userResultXIClassStartDate = userResultXIClassStartDate;
    }

    public String getUserResultXIClassEndDate() {
        return userResultXIClassEndDate;
    }

    public void setUserResultXIClassEndDate(String userResultXIClassEndDate) {
        this.userResultXIClassEndDate = userResultXIClassEndDate;
    }

    public String getUserResultXIClassRusticationDate() {
        return userResultXIClassRusticationDate;
    }

    public void setUserResultXIClassRusticationDate(String userResultXIClassRusticationDate) {
        this.userResultXIClassRusticationDate = userResultXIClassRusticationDate;
    }

    public String getUserResultXIClassResult() {
        return userResultXIClassResult;
    }

    /**
     * Class XI result setter, writing this single field only.
     */
    public void setUserResultXIClassResult(String userResultXIClassResult) {
        this.userResultXIClassResult = userResultXIClassResult;
    }

    public String getUserResultXIClassSession() {
        return userResultXIClassSession;
    }

    public void setUserResultXIClassSession(String userResultXIClassSession) {
        this.userResultXIClassSession = userResultXIClassSession;
    }

    public String getUserResultXIClassCharacter() {
        return userResultXIClassCharacter;
    }

    public void setUserResultXIClassCharacter(String userResultXIClassCharacter) {
        this.userResultXIClassCharacter = userResultXIClassCharacter;
    }

    public String getUserResultXIIClass() {
        return userResultXIIClass;
    }

    public void setUserResultXIIClass(String userResultXIIClass) {
        this.userResultXIIClass = userResultXIIClass;
    }

    public String getUserResultXIIClassStartDate() {
        return userResultXIIClassStartDate;
    }

    /**
     * Class XII start date, argument 191 in the full constructor.
     */
    public void setUserResultXIIClassStartDate(String userResultXIIClassStartDate) {
        this.userResultXIIClassStartDate = userResultXIIClassStartDate;
    }

    public String getUserResultXIIClassEndDate() {
        return userResultXIIClassEndDate;
    }

    public void setUserResultXIIClassEndDate(String userResultXIIClassEndDate) {
        this.userResultXIIClassEndDate = userResultXIIClassEndDate;
    }

    public String getUserResultXIIClassRusticationDate() {
        return userResultXIIClassRusticationDate;
    }

    public void setUserResultXIIClassRusticationDate(String userResultXIIClassRusticationDate) {
        this.userResultXIIClassRusticationDate = userResultXIIClassRusticationDate;
    }

    public String getUserResultXIIClassResult() {
        return userResultXIIClassResult;
    }

    /**
     * Class XII result. userXIIExtra is a separate field and is not touched here.
     */
    public void setUserResultXIIClassResult(String userResultXIIClassResult) {
        this.userResultXIIClassResult = userResultXIIClassResult;
    }

    public String getUserResultXIIClassSession() {
        return userResultXIIClassSession;
    }

    public void setUserResultXIIClassSession(String userResultXIIClassSession) {
        this.userResultXIIClassSession = userResultXIIClassSession;
    }

    public String getUserResultXIIClassCharacter() {
        return userResultXIIClassCharacter;
    }

    /**
     * Last class XII setter. After it come the LKG and UKG accessors, in their own nine-field
     * order.
     */
    public void setUserResultXIIClassCharacter(String userResultXIIClassCharacter) {
        this.userResultXIIClassCharacter = userResultXIIClassCharacter;
    }

    /**
     * LKG accessors, all nine in field order, followed by the nine UKG accessors. These two blocks
     * are the only ones whose grade and roll number accessors sit beside the rest of their block.
     */
    public String getUserResultLKGClass() {
        return userResultLKGClass;
    }

    public void setUserResultLKGClass(String userResultLKGClass) {
        this.userResultLKGClass = userResultLKGClass;
    }

    public String getUserResultLKGClassGrade() {
        return userResultLKGClassGrade;
    }

    public void setUserResultLKGClassGrade(String userResultLKGClassGrade) {
        this.userResultLKGClassGrade = userResultLKGClassGrade;
    }

    public String getUserResultLKGClassRollNumber() {
        return userResultLKGClassRollNumber;
    }

    public void setUserResultLKGClassRollNumber(String userResultLKGClassRollNumber) {
        this.userResultLKGClassRollNumber = userResultLKGClassRollNumber;
    }

    public String getUserResultLKGClassStartDate() {
        return userResultLKGClassStartDate;
    }

    /**
     * LKG start date, argument 74 in the full constructor, stored without any check against the
     * end date.
     */
    public void setUserResultLKGClassStartDate(String userResultLKGClassStartDate) {
        this.userResultLKGClassStartDate = userResultLKGClassStartDate;
    }

    public String getUserResultLKGClassEndDate() {
        return userResultLKGClassEndDate;
    }

    public void setUserResultLKGClassEndDate(String userResultLKGClassEndDate) {
        this.userResultLKGClassEndDate = userResultLKGClassEndDate;
    }

    public String getUserResultLKGClassRusticationDate() {
        return userResultLKGClassRusticationDate;
    }

    /**
     * LKG rustication date. It can be set while the LKG end date and result stay null.
     */
    public void setUserResultLKGClassRusticationDate(String userResultLKGClassRusticationDate) {
        this.userResultLKGClassRusticationDate = userResultLKGClassRusticationDate;
    }

    public String getUserResultLKGClassResult() {
        return userResultLKGClassResult;
    }

    public void setUserResultLKGClassResult(String userResultLKGClassResult) {
        this.userResultLKGClassResult = userResultLKGClassResult;
    }

    public String getUserResultLKGClassSession() {
        return userResultLKGClassSession;
    }

    /**
     * LKG session. It is not compared with the UKG session that follows in the record.
     */
    public void setUserResultLKGClassSession(String userResultLKGClassSession) {
        this.userResultLKGClassSession = userResultLKGClassSession;
    }

    public String getUserResultLKGClassCharacter() {
        return userResultLKGClassCharacter;
    }

    public void setUserResultLKGClassCharacter(String userResultLKGClassCharacter) {
        this.userResultLKGClassCharacter = userResultLKGClassCharacter;
    }

    /**
     * UKG accessors, the same nine-field pattern as LKG, each read and written independently.
     */
    public String getUserResultUKGClass() {
        return userResultUKGClass;
    }

    public void setUserResultUKGClass(String userResultUKGClass) {
        this.userResultUKGClass = userResultUKGClass;
    }

    public String getUserResultUKGClassGrade() {
        return userResultUKGClassGrade;
    }

    /**
     * UKG grade, argument 81 in the full constructor, or written here afterwards.
     */
    public void setUserResultUKGClassGrade(String userResultUKGClassGrade) {
        this.userResultUKGClassGrade = userResultUKGClassGrade;
    }

    public String getUserResultUKGClassRollNumber() {
        return userResultUKGClassRollNumber;
    }

    /**
     * UKG roll number as a String, so leading zeros are kept exactly as entered.
     */
    public void setUserResultUKGClassRollNumber(String userResultUKGClassRollNumber) {
        this.userResultUKGClassRollNumber = userResultUKGClassRollNumber;
    }

    public String getUserResultUKGClassStartDate() {
        return userResultUKGClassStartDate;
    }

    public void setUserResultUKGClassStartDate(String userResultUKGClassStartDate) {
        this.userResultUKGClassStartDate = userResultUKGClassStartDate;
    }

    public String getUserResultUKGClassEndDate() {
        return userResultUKGClassEndDate;
    }

    /**
     * UKG end date. Like every end date here, it is not checked against its start date.
     */
    public void setUserResultUKGClassEndDate(String userResultUKGClassEndDate) {
        this.userResultUKGClassEndDate = userResultUKGClassEndDate;
    }

    public String getUserResultUKGClassRusticationDate() {
        return userResultUKGClassRusticationDate;
    }

    public void setUserResultUKGClassRusticationDate(String userResultUKGClassRusticationDate) {
        this.userResultUKGClassRusticationDate = userResultUKGClassRusticationDate;
    }

    public String getUserResultUKGClassResult() {
        return userResultUKGClassResult;
    }

    /**
     * UKG result. Setting it leaves the UKG character and session fields unchanged.
     */
    public void setUserResultUKGClassResult(String userResultUKGClassResult) {
        this.userResultUKGClassResult = userResultUKGClassResult;
    }

    public String getUserResultUKGClassSession() {
        return userResultUKGClassSession;
    }

    public void setUserResultUKGClassSession(String userResultUKGClassSession) {
        this.userResultUKGClassSession = userResultUKGClassSession;
    }

    public String getUserResultUKGClassCharacter() {
        return userResultUKGClassCharacter;
    }

    /**
     * Last setter in the class. Like every setter here, it overwrites its field without checks, so
     * passing null clears it.
     */
    public void setUserResultUKGClassCharacter(String userResultUKGClassCharacter) {
        this.userResultUKGClassCharacter = userResultUKGClassCharacter;
    }
}
