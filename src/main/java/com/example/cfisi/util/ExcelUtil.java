/*
 * Appends questionnaire responses as rows to a single-sheet .xls workbook with the JExcelApi (jxl)
 * library, and checks an existing workbook before adding to it. If the file does not exist,
 * dumpData starts a new sheet with the COLUMN_TITLES header row. If it does exist, dumpData passes
 * it through readExistingData, copies it, and resumes after the last non-empty row that
 * getNextRowNumber finds. Each response becomes one row of 84 cells: raw answers, their comments,
 * and item scores derived from the answers and from weights loaded from Android integer resources
 * when the class initializes. The whole workbook is built in memory and written to the file in one
 * step at the end, while readData separately turns a text file into one whitespace-free string
 * after skipping leading mail-style header lines.
 */
package com.example.cfisi.util;

import android.content.res.Resources;

import com.example.cfisi.App;
import com.example.cfisi.R;
import com.example.cfisi.db.Response;
import com.example.cfisi.db.ResponseSubmission;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.BooleanCell;
import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelUtil {

	/**
	 * Controls only how the date cell in column 0 is displayed. Validation turns date cells back
	 * into text with yyyy-MM-dd HH:mm:ss, so changing this pattern does not affect the check made
	 * by COLUMN_REGEX[0].
	 */
	private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";

	/**
	 * Static fields initialize in textual order, so res must stay above the coefficients that read
	 * from it. The first use of ExcelUtil also needs App.getContext() to return a usable context.
	 */
	static Resources res = App.getContext().getResources();

	/**
	 * Item weights are read once, when the class initializes. Each is written in place of a yes
	 * (1) answer in that item's score column, and a changed resource value only takes effect once
	 * the class is loaded again.
	 */
	static int affective_dx_COEFFICIENT = res
			.getInteger(R.integer.affective_dx_COEFFICIENT);
	static int age_COEFFICIENT = res.getInteger(R.integer.age_COEFFICIENT);
	static int other_dx_COEFFICIENT = res
			.getInteger(R.integer.other_dx_COEFFICIENT);
	static int tx_compliance_COEFFICIENT = res
			.getInteger(R.integer.tx_compliance_COEFFICIENT);
	static int relative_suicide_COEFFICIENT = res
			.getInteger(R.integer.relative_suicide_COEFFICIENT);
	static int acquaintance_suicide_COEFFICIENT = res
			.getInteger(R.integer.acquaintance_suicide_COEFFICIENT);
	static int abuse_COEFFICIENT = res.getInteger(R.integer.abuse_COEFFICIENT);
	static int hospital_COEFFICIENT = res
			.getInteger(R.integer.hospital_COEFFICIENT);
	static int pain_COEFFICIENT = res.getInteger(R.integer.pain_COEFFICIENT);
	static int grief_COEFFICIENT = res.getInteger(R.integer.grief_COEFFICIENT);
	static int burden_COEFFICIENT = res
			.getInteger(R.integer.burden_COEFFICIENT);
	static int introvert_COEFFICIENT = res
			.getInteger(R.integer.introvert_COEFFICIENT);
	static int consc_COEFFICIENT = res.getInteger(R.integer.consc_COEFFICIENT);
	static int satisfied_COEFFICIENT = res
			.getInteger(R.integer.satisfied_COEFFICIENT);
	static int hope_COEFFICIENT = res.getInteger(R.integer.hope_COEFFICIENT);
	static int substance_COEFFICIENT = res
			.getInteger(R.integer.substance_COEFFICIENT);
	static int sbx_COEFFICIENT = res.getInteger(R.integer.sbx_COEFFICIENT);
	static int religious_COEFFICIENT = res
			.getInteger(R.integer.religious_COEFFICIENT);
	static int rejection_COEFFICIENT = res
			.getInteger(R.integer.rejection_COEFFICIENT);
	static int relationships_COEFFICIENT = res
			.getInteger(R.integer.relationships_COEFFICIENT);
	static int isolation_COEFFICIENT = res
			.getInteger(R.integer.isolation_COEFFICIENT);
	static int impulsivity_COEFFICIENT = res
			.getInteger(R.integer.impulsivity_COEFFICIENT);
	static int cope_COEFFICIENT = res.getInteger(R.integer.cope_COEFFICIENT);
	static int children_COEFFICIENT = res
			.getInteger(R.integer.children_COEFFICIENT);
	static int hx_COEFFICIENT = res.getInteger(R.integer.hx_COEFFICIENT);

	/**
	 * The male weight enters the sheet only through the score column written right after the male
	 * answer.
	 */
	static int male_COEFFICIENT = res.getInteger(R.integer.male_COEFFICIENT);

	/**
	 * The width of every row, header included. dumpData writes exactly this many cells per
	 * response, and readExistingData rejects any non-empty row of another length, so this value
	 * must change together with COLUMN_TITLES, COLUMN_REGEX and the write order in dumpData.
	 */
	public static final int NUMBER_OF_SPREADSHEET_COLUMNS = 84;

	/**
	 * Header row, one title per column by index. readExistingData compares row 0 of an existing
	 * file cell by cell against these strings, so editing any title makes previously written files
	 * fail validation. The numeric titles head the score columns, and "Comments" follows most
	 * answers.
	 */
	public static final String[] COLUMN_TITLES = { "Time", "Subject ID",
			"Affective Dx", "Comments", "Other Dx", "Comments", "1",
			"Treatment", "Comments", "Poor Treament Compliance", "Comments",
			"2", "Relative Suicide", "Comments", "3", "Acquaintance Suicide",
			"Comments", "4", "Abuse", "Comments", "5", "Hospitalization",
			"Comments", "Pain", "Comments", "6", "Grief", "Comments", "7",
			"Burden", "Comments", "8", "Introvert", "Comments",
			"Over-Conscientious", "Comments", "9", "Unsatisfied with life",
			"Comments", "10", "Feels Hopeless", "Comments", "11",
			"Substance use", "Comments", "12", "Suicidal Behavior", "Comments",
			"13", "Not religious", "Comments", "14", "Recent Rejection",
			"Comments", "15", "Poor Relationships", "Comments", "Isolation",
			"Comments", "16", "Impulsivity", "Comments", "17",
			"Unable to cope", "Comments", "18", "No Children", "Comments",
			"In Touch", "Comments", "Caretaker", "Comments",
			"19", "Command hallucinations", "Comments", "20", "Age",
			"Comments", "21", "Male", "22", "CFPRaw", "CFPMax",
			"CFPadjusted" };

	/**
	 * Per-column patterns applied by index to the text of each data cell during validation. Column
	 * 0 expects the yyyy-MM-dd HH:mm:ss text that date cells are formatted into, and column 1
	 * expects letters and digits only. The ".*" columns accept anything, and the rest expect an
	 * optional minus and one to three digits, so -8 matches but 1000 does not.
	 */
	public static final String[] COLUMN_REGEX = { "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}",
			"[0-9a-zA-Z]+", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", ".*",
			"-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", ".*",
			"-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}",
			"-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*",
			"-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", ".*",
			"-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}",
			"-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*",
			"-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}",
			"-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*",
			"-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}",
			".*", "-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}",
			"-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}",
			"-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*",
			"-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}",
			"-{0,1}\\d{1,3}", ".*", "-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}",
			"-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}", "-{0,1}\\d{1,3}",
			"-{0,1}\\d{1,3}" };

	/**
	 * Returns the file's text as one string with every whitespace character removed. Leading lines
	 * that start with From:, Sent:, To: or Subject:, and blank lines, are skipped and echoed to
	 * standard output until the first other line appears. After that, only blank lines are
	 * dropped. Example: the lines "From: a", "", "x 1", "y 2" give "x1y2". An empty file, or one
	 * holding only header lines, returns an empty string.
	 */
	@SuppressWarnings("deprecation")
	public static String readData(String fileName) throws IOException {

		// The file is decoded as UTF-8 whatever the platform default charset is.
		FileInputStream is = new FileInputStream(fileName);
		InputStreamReader isr = new InputStreamReader(is, "UTF8");

		BufferedReader br = new BufferedReader(isr);
		String data = "";
		String line;
		while ((line = br.readLine()) != null) {
			if (line.startsWith("From:") || line.startsWith("Sent:")
					|| line.startsWith("To:") || line.startsWith("Subject:")
					|| line.trim().equals("")) {
				System.out.println("LINE: " + line);
			} else {
				// The first content line starts data afresh and ends the header scan; the break
				// hands the rest of the reader to the second loop.
				data = line.replaceAll("\\s+", "") + "\n";
				break;
			}
		}
		// Header prefixes are no longer recognized here, so a later line starting with "To:" is
		// kept as data.
		while ((line = br.readLine()) != null) {
			if (!(line.trim().equals("")))
				data += line.replaceAll("\\s+", "") + "\n";
		}
		// This also removes the newlines appended above, so line boundaries do not survive in the
		// result.
		data = data.replaceAll("\\s+", "");
		br.close();
		return data;
	}

	/**
	 * Writes one row per response of responseSubmission into the first sheet of outputFileName,
	 * appending after existing rows or creating the file with a header row. A name not ending in
	 * .xls throws IOException before anything is read. Validation failures from readExistingData,
	 * a ParseException from a bad creation time and jxl write errors all propagate, and in each of
	 * these cases the file on disk is left unchanged. sheetTitle names the sheet when not null,
	 * otherwise title is used; both matter only for a new file.
	 */
	public static void dumpData(ResponseSubmission responseSubmission, String outputFileName,
			String title, String sheetTitle, boolean isLandscape)
			throws BiffException, FileNotFoundException, IOException,
			ParseException, RowsExceededException, WriteException  {

		// Holds the row of the cell last written, which is 0, the header row, for a new file.
		int currentRow = 0;
		File file = new File(outputFileName);
		// The workbook is built in memory and the file is written only once every row is in, so a
		// failure partway through leaves the file as it was.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		WritableWorkbook workbook = null;
		WritableSheet sheet = null;

		// The check is case-sensitive, so a name ending in .XLS is rejected.
		if (!outputFileName.endsWith(".xls")) {
			throw new IOException("Unreconized file extension for file name \""
					+ outputFileName + "\". The file name must end in \".xls\"");
		}

		if (file.exists()) {
			// An existing file must pass the full header and cell validation before anything is
			// appended. Any failure throws here, long before the buffer reaches the disk.
			Workbook existingWorkbook = readExistingData(outputFileName);
			// The writable workbook is a copy of the validated one that targets the in-memory
			// buffer, which is why the source can be closed right after copying.
			workbook = Workbook.createWorkbook(buffer, existingWorkbook, new WorkbookSettings());
			existingWorkbook.close();
			// Only the first sheet receives new rows.
			sheet = workbook.getSheet(0);
			// Index of the last non-empty row. The loop below increments currentRow before every
			// response, so the first one goes just after it.
			currentRow = getNextRowNumber(sheet) - 1;
		} else {
			workbook = Workbook.createWorkbook(buffer);
			// New sheets go at index 0, the sheet that getSheet(0) reads back on later calls.
			sheet = workbook.createSheet(
					(sheetTitle == null ? title : sheetTitle), 0);

			// make column titles in row 0
			for (int currentColumn = 0; currentColumn < NUMBER_OF_SPREADSHEET_COLUMNS; currentColumn++) {
				// Header cells are plain labels, and readExistingData later compares their
				// contents with these same titles.
				Label label = new Label(currentColumn, currentRow,
						COLUMN_TITLES[currentColumn]);
				sheet.addCell(label);
			}
		}
		// An empty response list still rewrites the file. A new file gets just the header, and an
		// existing one is written back with its current rows.
		for (Response response : responseSubmission.getResponses()) {
			int currentColumn;
			currentRow++;
			// The date goes in column 0, and every later field increments currentColumn before its
			// write, so the order of the blocks below is the column layout that COLUMN_TITLES and
			// COLUMN_REGEX describe.
			currentColumn = 0;

			// write date/time to spreadsheet
			{ 
				String dateString = response.getCreationTime();
				// Creation time must be in "yyyy-MM-dd HH:mm:ss". Otherwise parse throws
				// ParseException, which leaves the method before workbook.write(), so none of this
				// call's rows are saved and the file keeps what it had.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        Date date = df.parse(dateString);
				// Qualified to avoid a clash with java.text.DateFormat used just above. It sets
				// how Excel shows the cell, not the value stored.
				jxl.write.DateFormat customDateFormat = new jxl.write.DateFormat(
						DATE_FORMAT);
				WritableCellFormat dateFormat = new WritableCellFormat(
						customDateFormat);
				DateTime dateCell = new DateTime(
						currentColumn, currentRow, date, dateFormat);
				sheet.addCell(dateCell);
			}
			// Both formats serve every number cell of this row. integerFormat displays whole
			// numbers, and floatFormat is used only for the adjusted score.
			WritableCellFormat integerFormat = new WritableCellFormat(
					NumberFormats.INTEGER);
			WritableCellFormat floatFormat = new WritableCellFormat(
					NumberFormats.FLOAT);
			// From here on, each field advances currentColumn exactly once before its write.
			// Skipping or doubling an increment shifts every later column out of line with
			// COLUMN_TITLES.
			currentColumn++;

			// write subject ID
			{
				String subjectId = response.getSubjectId();
				Label subjectIdLabel = new Label(currentColumn, currentRow,
						subjectId);
				sheet.addCell(subjectIdLabel);
			}

			currentColumn++;

			// Write Affective Dx
			int affectiveDx = response.getAffectiveDx();
			{
				// The answer is written as the integer it is; only the score columns interpret its
				// value.
				jxl.write.Number affectiveDxNumber = new jxl.write.Number(
						currentColumn, currentRow, affectiveDx, integerFormat);
				sheet.addCell(affectiveDxNumber);
			}

			currentColumn++;

			// Write Affective Comments
			{
				String affectComments = response.getAffectiveDxComments();
				Label affectiveCommentsLabel = new Label(currentColumn,
						currentRow, affectComments);
				sheet.addCell(affectiveCommentsLabel);
			}

			currentColumn++;

			// Write Other Dx
			int otherDx = response.getOtherDx();
			{
				jxl.write.Number otherDxNumber = new jxl.write.Number(
						currentColumn, currentRow, otherDx, integerFormat);
				sheet.addCell(otherDxNumber);
			}
			// Write Other Dx Comments
			currentColumn++;

			{
				String otherDxComments = response.getOtherDxComments();
				Label otherDxCommentsLabel = new Label(currentColumn,
						currentRow, otherDxComments);
				sheet.addCell(otherDxCommentsLabel);
			}

			// Write CFI1a
			currentColumn++;
			{
				// Score for the diagnosis pair. Both answers 0 gives 0, and an affective 1 gives
				// its weight even when other Dx is also 1. Otherwise an other Dx of 1 gives its
				// weight, and any other mix, such as 0 and 2, keeps -8. Example: affective 0 with
				// other 1 gives other_dx_COEFFICIENT.
				int CFI1a = -8; //defaults to NA
				
				if(affectiveDx==0 && otherDx==0){
					CFI1a = 0;
				}
					
				if (affectiveDx == 1) {
					CFI1a = affective_dx_COEFFICIENT;
				} else if (otherDx == 1) {
					CFI1a = other_dx_COEFFICIENT;
				}
				jxl.write.Number CFI1aNumber = new jxl.write.Number(
						currentColumn, currentRow, CFI1a, integerFormat);
				sheet.addCell(CFI1aNumber);
			}

			// Write Treatment
			currentColumn++;

			// Treatment is recorded with its comments but feeds no score column; only compliance
			// is scored below.
			int treatment = response.getTreatment();
			{
				jxl.write.Number treatmentNumber = new jxl.write.Number(
						currentColumn, currentRow, treatment, integerFormat);
				sheet.addCell(treatmentNumber);
			}
			// Write Treatment Comments
			currentColumn++;
			{
				String treatmentComments = response.getTreatmentComments();
				Label treatmentCommentsLabel = new Label(currentColumn,
						currentRow, treatmentComments);
				sheet.addCell(treatmentCommentsLabel);
			}

			// Write Treatment Compliance
			currentColumn++;
			int txCompliance = response.getTxCompliance();
			{
				jxl.write.Number txComplianceNumber = new jxl.write.Number(
						currentColumn, currentRow, txCompliance, integerFormat);
				sheet.addCell(txComplianceNumber);
			}
			// Write Treatment Compliance Comments
			currentColumn++;
			{
				String txCompComments = response.getTxComplianceComments();
				Label txCompCommentsLabel = new Label(currentColumn, currentRow,
						txCompComments);
				sheet.addCell(txCompCommentsLabel);
			}

			// Write CFI1b
			currentColumn++;
			{
				// 1 gives the compliance weight, 0 gives 0, and any other value keeps -8. The two
				// ifs cannot both match, so their order does not matter.
				int CFI1b = -8; //defaults to NA
				
				if (txCompliance == 1) {
					CFI1b = tx_compliance_COEFFICIENT;
				}
				if (txCompliance == 0){
					CFI1b = 0; //0 for no
				}
				jxl.write.Number CFI1bNumber = new jxl.write.Number(
						currentColumn, currentRow, CFI1b, integerFormat);
				sheet.addCell(CFI1bNumber);
			}

			// Write Two: Relative Suicide
			currentColumn++;
			int relativeSuicide = response.getRelativeSuicide();
			{
				jxl.write.Number relativeSuicideNumber = new jxl.write.Number(
						currentColumn, currentRow, relativeSuicide,
						integerFormat);
				sheet.addCell(relativeSuicideNumber);
			}
			// Write Row Two: Relative Suicide comments
			currentColumn++;
			String relativeSuicideComments = response
					.getRelativeSuicideComments();
			{
				Label relativeSuicideCommentsLabel = new Label(currentColumn,
						currentRow, relativeSuicideComments);
				sheet.addCell(relativeSuicideCommentsLabel);
			}

			// Write CFI 2a
			currentColumn++;
			{
				// Uses the same three-way rule as CFI1b, driven by the relative-suicide answer
				// alone.
				int CFISI2a = -8; //defaults to NA
				
				if (relativeSuicide == 1) {
					CFISI2a = relative_suicide_COEFFICIENT;
				}
				if (relativeSuicide == 0){
					CFISI2a = 0; //0 for no
				}
				jxl.write.Number CFISI2aNumber = new jxl.write.Number(
						currentColumn, currentRow, CFISI2a, integerFormat);
				sheet.addCell(CFISI2aNumber);
			}

			// Write Two: Acquaintance Suicide
			currentColumn++;
			int acquaintanceSuicide = response.getAcquaintanceSuicide();
			{
				jxl.write.Number acquaintanceSuicideNumber = new jxl.write.Number(
						currentColumn, currentRow, acquaintanceSuicide,
						integerFormat);
				sheet.addCell(acquaintanceSuicideNumber);
			}
			// Write Row Two: Acquaintance Suicide comments

			{ 
				currentColumn++;
				String acquaintanceSuicideComments = response
						.getAcquaintanceSuicideComments();
				Label acquaintanceSuicideCommentsLabel = new Label(currentColumn,
						currentRow, acquaintanceSuicideComments);
				sheet.addCell(acquaintanceSuicideCommentsLabel);
			}
			
			//Write CFISI2b
			currentColumn++;
			{
				// Same rule again: acquaintance 1 scores its weight, 0 scores 0, and anything else
				// stays -8.
				int CFISI2b = -8; //defaults to NA
				
				if (acquaintanceSuicide == 1) {
						CFISI2b = acquaintance_suicide_COEFFICIENT;
					}
				if (acquaintanceSuicide ==0){
					CFISI2b = 0;
				}
				
				jxl.write.Number CFISI2bNumber = new jxl.write.Number(
						currentColumn, currentRow, CFISI2b, integerFormat);
				sheet.addCell(CFISI2bNumber);
			}
			
			
			

			// Write Three
			currentColumn++;
			int abuse = response.getAbuse();
			{
				jxl.write.Number abuseNumber = new jxl.write.Number(
						currentColumn, currentRow, abuse, integerFormat);
				sheet.addCell(abuseNumber);
			}
			// Write Row Three comments
			currentColumn++;
			{
				String abuseComments = response.getAbuseComments();
				Label abuseCommentsLabel = new Label(currentColumn, currentRow,
						abuseComments);
				sheet.addCell(abuseCommentsLabel);
			}
			
			//Write CFISI3 
			currentColumn++;
			{
				// Unlike the neighbouring scores, this one starts at the weight rather than at -8.
				// Every abuse value other than 0, including -8 or 2, therefore scores
				// abuse_COEFFICIENT.
				int CFISI3 = abuse_COEFFICIENT;
				
				if(abuse ==0){
					CFISI3 = 0;
				}
				
				jxl.write.Number CFISI3Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI3, integerFormat);
				sheet.addCell(CFISI3Number);
			}
			
			

			// Write Four, Part A
			currentColumn++;
			int hospital = response.getHospital();
			{
				jxl.write.Number hospitalNumber = new jxl.write.Number(
						currentColumn, currentRow, hospital, integerFormat);
				sheet.addCell(hospitalNumber);
			}
			// Write Row Four hospital comments
			{
				currentColumn++;
				String hospitalComments = response.getHospitalComments();
				Label hospitalCommentsLabel = new Label(currentColumn,
						currentRow, hospitalComments);
				sheet.addCell(hospitalCommentsLabel);
			}

			// Write Four, Part B
			currentColumn++;
			int pain = response.getPain();
			{
				jxl.write.Number painNumber = new jxl.write.Number(currentColumn,
						currentRow, pain, integerFormat);
				sheet.addCell(painNumber);
			}
			// Write pain comments
			{
				currentColumn++;
				String painComments = response.getPainComments();
				Label painCommentsLabel = new Label(currentColumn, currentRow,
						painComments);
				sheet.addCell(painCommentsLabel);
			}

			// Write CFI4
			currentColumn++;
			{
				// Hospital takes precedence, so hospital 1 with pain 1 scores
				// hospital_COEFFICIENT. With hospital 0 and pain 1, the pain weight replaces the 0
				// set just before. Hospital 0 with pain 2, or any pair outside 0 and 1, keeps -8.
				int CFI4 = -8; //default to NA
				
				if (hospital ==0 && pain ==0){
					CFI4 =0; //this is if neither hospital nor pain is selected, then the CFI value for this will be 0
				}
				if (hospital == 1) {
					CFI4 = hospital_COEFFICIENT;
				} else if (pain == 1) {
					CFI4 = pain_COEFFICIENT;
				}
				jxl.write.Number CFI4Number = new jxl.write.Number(currentColumn,
						currentRow, CFI4, integerFormat);
				sheet.addCell(CFI4Number);
			}
			
			// Write Five
			currentColumn++;
			int grief = response.getGrief();
			{
				jxl.write.Number griefNumber = new jxl.write.Number(currentColumn,
						currentRow, grief, integerFormat);
				sheet.addCell(griefNumber);
			}
			{
				// Write Five comments
				currentColumn++;
				String griefComments = response.getGriefComments();
				Label griefCommentsLabel = new Label(currentColumn, currentRow,
						griefComments);
				sheet.addCell(griefCommentsLabel);
			}

			//Write CFI5
			currentColumn++;
			
			{
				// 0 gives 0, 1 gives the weight, and any other value keeps -8. The single-answer
				// scores that follow repeat this rule with their own answer and weight.
				int CFISI5 = -8; //default to NA
				
				if(grief==0) {
					CFISI5=0;
				}
				
				else if (grief == 1) {
					CFISI5 = grief_COEFFICIENT;
				}
				jxl.write.Number CFISI5Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI5, integerFormat);
				sheet.addCell(CFISI5Number);
			}
			
			
			// Write Six
			currentColumn++;
			int burden = response.getBurden();
			{
				jxl.write.Number burdenNumber = new jxl.write.Number(currentColumn,
						currentRow, burden, integerFormat);
				sheet.addCell(burdenNumber);
			}
			{
				// Write Six Comments
				currentColumn++;
				String burdenComments = response.getBurdenComments();
				Label burdenCommentsLabel = new Label(currentColumn, currentRow,
						burdenComments);
				sheet.addCell(burdenCommentsLabel);
			}
			
			// Write CFISI6
			{
				// The increment sits inside the block here, but the column still advances once
				// before the write.
				currentColumn++;
				int CFISI6 = -8; //default to NA
				
				if(burden==0){
					CFISI6 = 0;
				}
				else if (burden == 1) {
					CFISI6 = burden_COEFFICIENT;
				}
				jxl.write.Number CFISI6Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI6, integerFormat);
				sheet.addCell(CFISI6Number);
			}


			// Write Seven
			currentColumn++;
			// The introvert score is not written right after its comments. It is combined with the
			// conscientious answer into CFI7 after both answers have been written.
			int introvert = response.getIntrovert();
			{
				jxl.write.Number introvertNumber = new jxl.write.Number(
						currentColumn, currentRow, introvert, integerFormat);
				sheet.addCell(introvertNumber);
			}
			// Write Seven Comments
			{
				currentColumn++;
				String introvertComments = response.getIntrovertComments();
				Label introvertCommentsLabel = new Label(currentColumn,
						currentRow, introvertComments);
				sheet.addCell(introvertCommentsLabel);
			}

			// Write Eight A
			currentColumn++;
			int consc = response.getConsc();
			{
				jxl.write.Number conscNumber = new jxl.write.Number(currentColumn,
						currentRow, consc, integerFormat);
				sheet.addCell(conscNumber);
			}

			currentColumn++;

			// Write Eight A comments
			{
				String conscComments = response.getConscComments();
				Label conscCommentsLabel = new Label(currentColumn, currentRow,
						conscComments);
				sheet.addCell(conscCommentsLabel);
			}

			// Write CFI7
			currentColumn++;
			{
				// Introvert takes precedence over conscientious when both are 1, and both 0 gives
				// 0. Anything else, such as introvert 2 with consc 0, keeps -8.
				int CFI7 = -8; //default to NA
				
				if (introvert==0 && consc==0){
					CFI7=0; //this will be if neither option is selected, then the CFI7 score should be 0
				}
				
				if (introvert == 1) {
					CFI7 = introvert_COEFFICIENT;
				} else if (consc == 1) {
					CFI7 = consc_COEFFICIENT;
				}

				jxl.write.Number CFI7Number = new jxl.write.Number(currentColumn,
						currentRow, CFI7, integerFormat);
				sheet.addCell(CFI7Number);
			}
			
			// Write Nine
			currentColumn++;
			int satisfied = response.getSatisfied();
			{
				jxl.write.Number satisfiedNumber = new jxl.write.Number(
						currentColumn, currentRow, satisfied, integerFormat);
				sheet.addCell(satisfiedNumber);
			}
			{
				// Nine comments
				currentColumn++;
				String satisfiedComments = response.getSatisfiedComments();
				Label satisfiedCommentsLabel = new Label(currentColumn,
						currentRow, satisfiedComments);
				sheet.addCell(satisfiedCommentsLabel);
			}

			// Write CFISI8a
			currentColumn++;
			{
				int CFISI8a =-8; //default to NA
				
				if(satisfied==0){
					CFISI8a = 0;
				}
				else if (satisfied == 1) {
					CFISI8a = satisfied_COEFFICIENT;
				}
				jxl.write.Number CFISI8aNumber = new jxl.write.Number(
						currentColumn, currentRow, CFISI8a, integerFormat);
				sheet.addCell(CFISI8aNumber);
			}
			

			// Write Ten
			currentColumn++;
			int hope = response.getHope();
			{
				jxl.write.Number hopeNumber = new jxl.write.Number(currentColumn,
						currentRow, hope, integerFormat);
				sheet.addCell(hopeNumber);
			}
			{
				// Ten comments
				currentColumn++;
				String hopeComments = response.getHopeComments();
				Label hopeCommentsLabel = new Label(currentColumn, currentRow,
						hopeComments);
				sheet.addCell(hopeCommentsLabel);
			}

			// Write CFISI8b
			{
				currentColumn++;
				int CFISI8b = -8; //default to NA
				
				if(hope==0){
					CFISI8b=0;
				}
				else if (hope == 1) {
					CFISI8b = hope_COEFFICIENT;
				}
				jxl.write.Number CFISI8bNumber = new jxl.write.Number(
						currentColumn, currentRow, CFISI8b, integerFormat);
				sheet.addCell(CFISI8bNumber);
			}
			

			// Write Substance use
			currentColumn++;
			int substance = response.getSubstance();
			{
				jxl.write.Number substanceNumber = new jxl.write.Number(
						currentColumn, currentRow, substance, integerFormat);
				sheet.addCell(substanceNumber);
			}
			{
				// Substance use comments
				currentColumn++;
				String substanceComments = response.getSubstanceComments();
				Label substanceCommentsLabel = new Label(currentColumn,
						currentRow, substanceComments);
				sheet.addCell(substanceCommentsLabel);
			}

			// Write CFISI10
			currentColumn++;
			{
				int CFISI10 = -8; //default to NA
				
				if(substance==0){
					CFISI10=0;
				}
				
				else if (substance == 1) {
					CFISI10 = substance_COEFFICIENT;
				}
				jxl.write.Number CFISI10Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI10, integerFormat);
				sheet.addCell(CFISI10Number);
			}

			// Write Eleven
			currentColumn++;
			int sbx = response.getSbx();
			{
				jxl.write.Number sbxNumber = new jxl.write.Number(currentColumn,
						currentRow, sbx, integerFormat);
				sheet.addCell(sbxNumber);
			}
			{
				// Eleven comments
				currentColumn++;
				String sbxComments = response.getSbxComments();
				Label sbxCommentsLabel = new Label(currentColumn, currentRow,
						sbxComments);
				sheet.addCell(sbxCommentsLabel);
			}

			// Write CFISI11
			currentColumn++;
			{
				int CFISI11 = -8; //default to NA
				
				if(sbx==0){
					CFISI11=0;
				}
				
				else if (sbx == 1) {
					CFISI11 = sbx_COEFFICIENT;
				}
				jxl.write.Number CFISI11Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI11, integerFormat);
				sheet.addCell(CFISI11Number);
			}

			// Write Twelve
			currentColumn++;
			int religious = response.getReligious();
			{
				jxl.write.Number religiousNumber = new jxl.write.Number(
						currentColumn, currentRow, religious, integerFormat);
				sheet.addCell(religiousNumber);
			}
			{
				// Twelve comments
				currentColumn++;
				String religionComments = response.getReligiousComments();
				Label religionCommentsLabel = new Label(currentColumn, currentRow,
						religionComments);
				sheet.addCell(religionCommentsLabel);
			}

			// Write CFISI12
			currentColumn++;
			{
				int CFISI12 = -8; //default to NA
				
				if(religious==0){
					CFISI12=0;
				}
				
				else if (religious == 1) {
					CFISI12 = religious_COEFFICIENT;
				}
				jxl.write.Number CFISI12Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI12, integerFormat);
				sheet.addCell(CFISI12Number);
			}

			// Write Thirteen
			currentColumn++;
			int rejection = response.getRejection();
			{
				jxl.write.Number rejectionNumber = new jxl.write.Number(
						currentColumn, currentRow, rejection, integerFormat);
				sheet.addCell(rejectionNumber);
			}
			{
				currentColumn++;
				String rejectionComments = response.getRejectionComments();
				Label rejectionCommentsLabel = new Label(currentColumn,
						currentRow, rejectionComments);
				sheet.addCell(rejectionCommentsLabel);
			}

			// Write CFISI13
			currentColumn++;
			{
				int CFISI13 = -8; //default to NA
				
				if(rejection==0){
					CFISI13=0;
				}
				
				else if (rejection == 1) {
					CFISI13 = rejection_COEFFICIENT;
				}
				jxl.write.Number CFISI13Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI13, integerFormat);
				sheet.addCell(CFISI13Number);
			}

			// Write Fourteen
			currentColumn++;
			int relationships = response.getRelationships();
			{
				jxl.write.Number relationshipsNumber = new jxl.write.Number(
						currentColumn, currentRow, relationships,
						integerFormat);
				sheet.addCell(relationshipsNumber);
			}
			{
				// Fourteen comments
				currentColumn++;
				String relationshipsComments = response.getRelationshipsComments();
				Label relationshipsCommentsLabel = new Label(currentColumn,
						currentRow, relationshipsComments);
				sheet.addCell(relationshipsCommentsLabel);
			}

			// Write Fifteen
			currentColumn++;
			// Isolation has answer and comment columns but no score of its own.
			int isolation = response.getIsolated();
			{
				jxl.write.Number isolationNumber = new jxl.write.Number(
						currentColumn, currentRow, isolation, integerFormat);
				sheet.addCell(isolationNumber);
			}
			{
				// Isolation comments
				currentColumn++;
				String isolationComments = response.getIsolatedComments();
				Label isolationCommentsLabel = new Label(currentColumn,
						currentRow, isolationComments);
				sheet.addCell(isolationCommentsLabel);
			}

			// Write CFISI14
			currentColumn++;
			{
				// Scored from relationships alone, even though the isolation columns sit between
				// that answer and this score.
				int CFISI14 = -8; //default to NA
				
				if(relationships==0){
					CFISI14=0;
				}
				
				else if (relationships == 1) {
					CFISI14 = relationships_COEFFICIENT;
				}
				jxl.write.Number CFISI14Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI14, integerFormat);
				sheet.addCell(CFISI14Number);
			}

			// Write Sixteen
			currentColumn++;
			int impulsivity = response.getImpulsivity();
			{
				jxl.write.Number impulsivityNumber = new jxl.write.Number(
						currentColumn, currentRow, impulsivity, integerFormat);
				sheet.addCell(impulsivityNumber);
			}
			{
				// Sixteen comments
				currentColumn++;
				String impulsivityComments = response.getImpulsivityComments();
				Label impulsivityCommentsLabel = new Label(currentColumn,
						currentRow, impulsivityComments);
				sheet.addCell(impulsivityCommentsLabel);
			}

			// Write CFISI15
			currentColumn++;
			{
				int CFISI15 = -8; //default to NA
				
				if(impulsivity==0){
					CFISI15=0;
				}
				
				else if (impulsivity == 1) {
					CFISI15 = impulsivity_COEFFICIENT;
				}
				jxl.write.Number CFISI15Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI15, integerFormat);
				sheet.addCell(CFISI15Number);
			}

			// Write Seventeen
			currentColumn++;
			int cope = response.getCope();
			{
				jxl.write.Number copeNumber = new jxl.write.Number(currentColumn,
						currentRow, cope, integerFormat);
				sheet.addCell(copeNumber);
			}
			{
				// Seventeen comments
				currentColumn++;
				String copingComments = response.getCopeComments();
				Label copingCommentsLabel = new Label(currentColumn, currentRow,
						copingComments);
				sheet.addCell(copingCommentsLabel);
			}

			// Write CFISI16
			currentColumn++;
			{

				int CFISI16 = -8; //default to NA
				
				if(cope==0){
					CFISI16=0;
				}
				
				else if (cope == 1) {
					CFISI16 = cope_COEFFICIENT;
				}
				
				jxl.write.Number CFISI16Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI16, integerFormat);
				sheet.addCell(CFISI16Number);
			}

			// Write Eighteen 
			currentColumn++;
			int children = response.getChildren();
			{
				jxl.write.Number childrenNumber = new jxl.write.Number(
						currentColumn, currentRow, children, integerFormat);
				sheet.addCell(childrenNumber);
			}
			{
				currentColumn++;
				String childrenComments = response.getChildrenComments();
				Label childrenCommentsLabel = new Label(currentColumn,
						currentRow, childrenComments);
				sheet.addCell(childrenCommentsLabel);
			}
			
			// Write in touch
			currentColumn++;
			// The in-touch and care answers are stored with comments but enter no score. They sit
			// between the children answer and its score column.
			int inTouch = response.getinTouch();
			{
				jxl.write.Number inTouchNumber = new jxl.write.Number(currentColumn,
						currentRow, inTouch, integerFormat);
				sheet.addCell(inTouchNumber);
			}
			
			{
				currentColumn++;
				String inTouchComments = response.getinTouchComments();
				Label inTouchCommentsLabel = new Label(currentColumn, currentRow,
						inTouchComments);
				sheet.addCell(inTouchCommentsLabel);
			}
			
			// Write care
			currentColumn++;
			int care = response.getCare();
			{
				jxl.write.Number careNumber = new jxl.write.Number(currentColumn,
						currentRow, care, integerFormat);
				sheet.addCell(careNumber);
			}
			
			{
				currentColumn++;
				String careComments = response.getCareComments();
				Label careCommentsLabel = new Label(currentColumn, currentRow,
						careComments);
				sheet.addCell(careCommentsLabel);
			}


			// Write CFISI17
			currentColumn++;
			{
				// Depends only on the children answer written several columns earlier.
				int CFISI17 = -8; //default to NA
				
				if(children==0){
					CFISI17=0;
				}
				
				else if (children == 1) {
					CFISI17 = children_COEFFICIENT;
				}
				
				jxl.write.Number CFISI17Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI17, integerFormat);
				sheet.addCell(CFISI17Number);
			}

			// Write Twenty
			currentColumn++;
			int hx = response.getHx();
			{
				jxl.write.Number hxNumber = new jxl.write.Number(currentColumn,
						currentRow, hx, integerFormat);
				sheet.addCell(hxNumber);
			}
			{
				// Twenty hx comments
				currentColumn++;
				String hxComments = response.getHxComments();
				Label hxCommentsLabel = new Label(currentColumn, currentRow,
						hxComments);
				sheet.addCell(hxCommentsLabel);
			}

			// Write CFISI18
			currentColumn++;
			{
				int CFISI18 = -8; //default to NA
				
				if(hx==0){
					CFISI18=0;
				}
				
				else if (hx == 1) {
					CFISI18 = hx_COEFFICIENT;
				}
				jxl.write.Number CFISI18Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI18, integerFormat);
				sheet.addCell(CFISI18Number);
			}
			
			// Write Twenty-One --Age
			currentColumn++;
			int age = response.getAge();
			{
				jxl.write.Number ageNumber = new jxl.write.Number(currentColumn,
						currentRow, age, integerFormat);
				sheet.addCell(ageNumber);
			}
			{
				// Twenty-One Comments
				currentColumn++;
				String youngerComments = response.getAgeComments();
				Label youngerCommentsLabel = new Label(currentColumn, currentRow,
						youngerComments);
				sheet.addCell(youngerCommentsLabel);
			}

			// Write CFISI9Younger
			{
				currentColumn++;
				// The value from getAge is compared with 0 and 1 like the other single answers, so
				// any value above 1 keeps -8.
				int CFISI9Younger =-8; //default to NA
				
				if(age==0){
					CFISI9Younger= 0;
				}
				else if (age == 1) {
					CFISI9Younger = age_COEFFICIENT;
				}
				jxl.write.Number CFISI9YoungerNumber = new jxl.write.Number(
						currentColumn, currentRow, CFISI9Younger, integerFormat);
				sheet.addCell(CFISI9YoungerNumber);
			}
			
			// Twenty-Two
			currentColumn++;
			// Male has no comments column, so its score follows directly.
			int male = response.getMale();
			{
				jxl.write.Number maleNumber = new jxl.write.Number(currentColumn,
						currentRow, male, integerFormat);
				sheet.addCell(maleNumber);
			}
			
			// Write CFISI19
			currentColumn++;
			{
				
				int CFISI19 = -8; //default to NA
				
				if(male==0){
					CFISI19 = 0;
				}
				
				else if (male == 1) {
					CFISI19 = male_COEFFICIENT;
				}
				jxl.write.Number CFISI19Number = new jxl.write.Number(
						currentColumn, currentRow, CFISI19, integerFormat);
				sheet.addCell(CFISI19Number);
			}
			
			// write response.getCFIScore();
			currentColumn++;
			// The raw and maximum scores are taken from the response as they are; this method does
			// not sum the item score columns written above.
			int CFIRaw = response.getCFIScore();
			{
				jxl.write.Number CFIRawNumber = new jxl.write.Number(currentColumn,
						currentRow, CFIRaw, integerFormat);
				sheet.addCell(CFIRawNumber);
			}
			
			//write max value of CFI score
			currentColumn++;
			// Serves as the divisor for the adjusted score in the last column.
			int CFIMax = response.getCFIMaxScore();
			{
				jxl.write.Number CFIMaxNumber = new jxl.write.Number(currentColumn,
						currentRow, CFIMax, integerFormat);
				sheet.addCell(CFIMaxNumber);
			}
			
			//Write Adjusted CFI
			currentColumn++;
			{
				// The cast makes this float division, so raw 12 with max 40 gives 0.3 instead of
				// the integer result 0. A max of 0 raises no exception: it yields Infinity, or NaN
				// when raw is also 0, and that value is written to the cell.
				float CFIAdjusted = ((float)CFIRaw)/CFIMax; //Raw CFI/Max CFI
				jxl.write.Number CFIAdjustedNumber = new jxl.write.Number(currentColumn,
						currentRow, CFIAdjusted, floatFormat);
				sheet.addCell(CFIAdjustedNumber);
			}
			
		}

		// write() serializes the whole workbook into the buffer and must come before close(). Only
		// after that is the file opened, which truncates it, and the buffer copied in.
		workbook.write();
		workbook.close();
		FileOutputStream out = new FileOutputStream(file);
		buffer.writeTo(out);
		out.close();
	}

	/**
	 * Opens an .xls file and checks that its first sheet has the exact header row. It also checks
	 * that every non-empty later row has 84 cells of accepted types and formats. It returns the
	 * workbook still open, for the caller to copy and close. Names not ending in .xls skip all
	 * checks and return null. Any violation throws IOException with a 1-based column or row number
	 * in the message.
	 */
	public static Workbook readExistingData(String fileName)
			throws BiffException, IOException {

		Workbook workbook = null;

		if (fileName.endsWith(".xls")) {
			InputStream inp = new FileInputStream(fileName);
			// jxl reads the workbook from the File itself, not from inp.
			workbook = Workbook.getWorkbook(new File(fileName));
			Sheet sheet = workbook.getSheet(0);
			// getNumberOfRows is called twice, and the first call only feeds this log line.
			System.out.println("NUMBER OF ROWS: " + getNumberOfRows(sheet));
			int numberOfRows = getNumberOfRows(sheet);
			// A sheet with no rows at all cannot hold the header and is rejected.
			if (numberOfRows < 1) {
				throw new IOException("The spreadsheet \"" + fileName
						+ "\" contains no rows.");
			}
			int currentRow = 0;
			Cell[] row = sheet.getRow(currentRow);
			int numberOfColumns = row.length;
			// Row 0 must hold exactly as many cells as there are titles.
			if (numberOfColumns != NUMBER_OF_SPREADSHEET_COLUMNS) {
				String message = "Expecting "
						+ NUMBER_OF_SPREADSHEET_COLUMNS
						+ " in the first row, but " + numberOfColumns
						+ " were found.";
				throw new IOException(message);
			}
			for (int i = 0; i < numberOfColumns; i++) {
				String value = sheet.getCell(i, currentRow).getContents();
				// Titles are compared as exact strings, case and spacing included.
				if (!value.equals(COLUMN_TITLES[i])) {
					String message = "Expected column title \""
							+ COLUMN_TITLES[i] + "\" in column number "
							+ (i + 1) + ", but found \"" + value + "\"";
					throw new IOException(message);
				}
			}
			// Data rows start at 1 and run up to the row count from getNumberOfRows.
			for (currentRow = 1; currentRow < numberOfRows; currentRow++) {
				row = sheet.getRow(currentRow);
				// Missing or empty rows are skipped, so gaps between data rows are allowed.
				if (row != null && row.length > 0) {
					numberOfColumns = row.length;
					if (numberOfColumns != NUMBER_OF_SPREADSHEET_COLUMNS) {
						String message = "Expecting "
								+ NUMBER_OF_SPREADSHEET_COLUMNS
								+ " data columns in row " + (currentRow + 1)
								+ ", but " + numberOfColumns
								+ " were found.";
						throw new IOException(message);
					}
					for (int j = 0; j < numberOfColumns; j++) {
						// Each cell's type decides how it becomes text for the pattern test. Error
						// and formula cells are rejected outright rather than converted.
						final Cell cell = row[j];
						final CellType type = cell.getType();
						String value;
						{
							// An empty cell becomes the empty string, which passes only the ".*"
							// columns.
							if (type == CellType.EMPTY) {
								value = "";
							} else if (type == CellType.BOOLEAN) {
								BooleanCell bc = (BooleanCell) cell;
								// Booleans become "true" or "false", which pass only the ".*"
								// columns.
								value = "" + bc.getValue();
							} else if (type == CellType.ERROR
									|| type == CellType.FORMULA_ERROR) {
								throw new IOException(
										"Illegal cell type encountered.");
							}
							else if (type == CellType.BOOLEAN_FORMULA
									|| type == CellType.DATE_FORMULA
									|| type == CellType.NUMBER_FORMULA
									|| type == CellType.STRING_FORMULA) 
							{
								throw new IOException(
										"Illegal formula cell type encountered.");
							}
							else if (type == CellType.DATE) {
								DateCell dc = (DateCell) cell;
								Date date = dc.getDate();
								DateFormat df = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								// Date cells are rendered in the same yyyy-MM-dd HH:mm:ss form
								// that COLUMN_REGEX[0] expects.
								value = df.format(date);
							}
							else if (type == CellType.NUMBER) {
								NumberCell nc = (NumberCell) cell;
								// The break exits the column loop, so this cell also skips the
								// pattern test below. getValue returns a double, so a stored 1
								// reads as "1.0".
								value = "" + nc.getValue();
								// a number cell ends the checks for the rest of this row
								break;
							}
							else if (type == CellType.LABEL) {
								LabelCell lc = (LabelCell) cell;
								value = lc.getString();
							} else {
								// Any other type reports the 1-based row where it was found.
								throw new IOException("Unkown cell type "
										+ type + " encountered, row " + (currentRow+1)
										+ ".");
							}
						}
						// The pattern must match the whole string, since String.matches anchors at
						// both ends.
						if (!value.matches(COLUMN_REGEX[j])) {
							throw new IOException("Value " + value
									+ " in column number " + (j + 1)
									+ " is not in the right format.");
						}
						// Logs every value that passed to standard output.
						System.out.println("VALUE: " + value);
					}
				}
			}

			inp.close();
		}
		// When validation passes, the workbook comes back open; dumpData copies it and then closes
		// it.
		return workbook;
	}

	/**
	 * Scans the data rows of the first sheet for one whose column 1 text equals applicationId and
	 * whose column 4, read as a number and rounded, equals responseId. In the layout dumpData
	 * writes, these are the Subject ID and Other Dx columns. Row 0 is skipped and empty rows are
	 * ignored. A non-empty row whose column 4 is not a number cell makes the cast throw
	 * ClassCastException.
	 */
	static boolean hasRecord(WritableWorkbook workbook, String applicationId,
			Long responseId) {
		Sheet sheet = workbook.getSheet(0);
		int numberOfRows = sheet.getRows();
		for (int i = 1; i < numberOfRows; i++) {
			Cell[] row = sheet.getRow(i);
			if (row != null && row.length > 0) {
				Cell applicationIdCell = row
						[1];
				Cell responseIdCell = row
						[4];
				NumberCell nc = (NumberCell) responseIdCell;
				String applicationIdValue = applicationIdCell.getContents();
				// Rounding turns the stored double, for example 7.0, into 7L, boxed to Long so
				// that Long.equals compares the values.
				Long responseIdValue = Math.round(nc.getValue());
				if (applicationId.equals(applicationIdValue)
						&& responseId.equals(responseIdValue)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns one past the index of the last non-empty row, scanning from the bottom, or 0 when
	 * every row is empty. Example: rows 0 to 5 with row 5 empty and row 4 filled give 5. dumpData
	 * then sets currentRow to 4 and writes its first response at row 5.
	 */
	static int getNextRowNumber(Sheet sheet) {
		int num = 0;
		int numberOfRows = getNumberOfRows(sheet);
		// Scanning downward means the first non-empty row met is the last one in the sheet, and
		// the labelled break stops the scan there.
		loop: for (int i = numberOfRows - 1; i >= 0; i--) {
			Cell[] row = sheet.getRow(i);
			if (row != null && row.length > 0) {
				num = i + 1;
				break loop;
			}
		}
		return num;
	}

	/**
	 * The single row count shared by validation and the next-row search.
	 */
	static int getNumberOfRows(Sheet sheet) {
		return sheet.getRows();
	}
}
