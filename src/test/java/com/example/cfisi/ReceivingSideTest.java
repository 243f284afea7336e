/*
 * Exercises the calls a receiving site uses to turn mailed exports back into data: RSAKeys makes
 * the key files, Encrypt encodes and decodes, ResponseSubmission parses and reads text, and
 * ExcelUtil strips mail text and writes jxl workbooks. The first test runs the whole route, from
 * an encrypted export written by MainActivity, through mail headers and decoding, into a workbook.
 * Key files are written to and read from the working folder, so those tests delete them in finally
 * blocks to keep later runs independent.
 */
package com.example.cfisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.preference.PreferenceManager;

import com.example.cfisi.db.DataSource;
import com.example.cfisi.db.Response;
import com.example.cfisi.db.ResponseSubmission;
import com.example.cfisi.util.Encrypt;
import com.example.cfisi.util.ExcelUtil;
import com.example.cfisi.util.RSAKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.ParseException;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiving side's public calls: keys, decoding, parsing, and the workbook. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingSideTest {

	/**
	 * Each test gets a fresh folder for its mail files and workbooks, which is removed afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static ResponseSubmission stored() {
		DataSource data = Ui.data();
		// Reads every stored response as one submission, then closes the data source before
		// returning it.
		ResponseSubmission submission = data.getResponseSubmission();
		data.close();
		return submission;
	}

	@Test
	public void mailedEncryptedExportEndsUpInTheWorkbook() throws Exception {
		Ui.store("Gone", 1, 2);
		Ui.store("R8", 2, 30, "setAbuse", 1, "setHope", -8, "setAbuseComments", "abuse note",
				"setHospitalComments", "hospital note", "setIntrovert", 1, "setChildren", 1);
		// Deleting subject Gone leaves R8 as the only row, so the workbook holds one data row
		// under the titles.
		Ui.data().deleteSubjectId("Gone");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("encryption_preference", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.tap(main, "Export responses");
		String exported = new String(Files.readAllBytes(
				new File(main.getExternalFilesDir(null), "CFIDataEncrypted.txt").toPath()), StandardCharsets.UTF_8);

		File mail = folder.newFile("mail.txt");
		// Mail headers and a blank line come before the encoded text, so readData has to drop them
		// before decoding can succeed.
		Files.write(mail.toPath(), ("From: clinic@example.org\nSent: Monday\nTo: lab@example.org\nSubject: CFI-S data\n\n"
				+ exported + "\n").getBytes(StandardCharsets.UTF_8));
		ResponseSubmission received = ResponseSubmission.parse(Encrypt.decode(ExcelUtil.readData(mail.getPath())));
		String xls = new File(folder.getRoot(), "received.xls").getPath();
		ExcelUtil.dumpData(received, xls, "CFI-S", "Responses", false);

		Sheet sheet = Workbook.getWorkbook(new File(xls)).getSheet(0);
		assertEquals(2, sheet.getRows());
		assertEquals("R8", sheet.getCell(1, 1).getContents());
		// Item columns are found by their title, and each item's comment sits in the next column.
		assertEquals("1", sheet.getCell(col("Abuse"), 1).getContents());
		// Feels Hopeless keeps -8 for the unanswered hope item.
		assertEquals("-8", sheet.getCell(col("Feels Hopeless"), 1).getContents());
		assertEquals("abuse note", sheet.getCell(col("Abuse") + 1, 1).getContents());
		assertEquals("hospital note", sheet.getCell(col("Hospitalization") + 1, 1).getContents());
		assertEquals("1", sheet.getCell(col("9"), 1).getContents());
		assertEquals("1", sheet.getCell(col("19"), 1).getContents());
		assertEquals("2", sheet.getCell(col("CFPRaw"), 1).getContents());
		assertEquals("30", sheet.getCell(col("CFPMax"), 1).getContents());
	}

	private static int col(String title) {
		// List.indexOf returns -1 when a title is missing.
		return java.util.Arrays.asList(ExcelUtil.COLUMN_TITLES).indexOf(title);
	}

	@Test
	public void workbookGetsTitlesOverTheirColumnsAndAppendsAfterValidation() throws Exception {
		Ui.store("W1", 1, 2, "setGuns", 1);
		Ui.store("W2", 1, 2);
		String xls = new File(folder.getRoot(), "all.xls").getPath();
		ExcelUtil.dumpData(stored(), xls, "CFI-S", null, true);
		ExcelUtil.dumpData(ResponseSubmission.parse(stored().toString().split("\n")[1]), xls, "CFI-S", null, true);
		// a creation time that does not parse stops the call and leaves the file as it was
		ResponseSubmission late = stored();
		late.getResponses().get(0).setCreationTime("yesterday");
		try {
			ExcelUtil.dumpData(late, xls, "CFI-S", null, true);
			fail("a bad creation time was taken");
		} catch (ParseException expected) {
		}

		Workbook workbook = ExcelUtil.readExistingData(xls);
		Sheet sheet = workbook.getSheet(0);
		// The header, W1, W2 and the appended W2 make four rows, which shows the failed call added
		// none.
		assertEquals(4, sheet.getRows());
		assertEquals(ExcelUtil.COLUMN_TITLES.length, sheet.getRow(0).length);
		for (int c = 0; c < ExcelUtil.COLUMN_TITLES.length; c++) {
			assertEquals(ExcelUtil.COLUMN_TITLES[c], sheet.getCell(c, 0).getContents());
		}
		assertEquals("W1", sheet.getCell(1, 1).getContents());
		assertEquals("W2", sheet.getCell(1, 2).getContents());
		assertEquals("W2", sheet.getCell(1, 3).getContents());
		// 1 out of 2 is written with two decimals as 0.50.
		assertEquals("0.50", sheet.getCell(col("CFPadjusted"), 3).getContents());
	}

	@Test
	public void workbookNameMustEndInXls() throws Exception {
		File target = new File(folder.getRoot(), "all.csv");
		try {
			// The name check fails before anything is written, so no file appears.
			ExcelUtil.dumpData(new ResponseSubmission(), target.getPath(), "CFI-S", null, false);
			fail("a name without .xls was taken");
		} catch (IOException expected) {
			assertTrue(expected.getMessage().contains("must end in \".xls\""));
		}
		assertFalse(target.exists());
	}

	@Test
	public void readDataDropsMailHeadersAndWhiteSpace() throws Exception {
		File mail = folder.newFile("mail.txt");
		Files.write(mail.toPath(), "From: a\nSent: b\n\nTo: c\nSubject: d\n  AB C\n\nD E\nTo: kept\n".getBytes(StandardCharsets.UTF_8));
		// Header lines are dropped even after a blank line, white space is removed everywhere, and
		// a To: line after body text is kept, so "AB C", "D E" and "To: kept" become ABCDETo:kept.
		assertEquals("ABCDETo:kept", ExcelUtil.readData(mail.getPath()));
	}

	@Test
	public void submissionTextParsesBackToTheStoredResponses() throws Exception {
		Ui.store("T1", 4, 9, "setSleep", 1, "setCope", -8);
		ResponseSubmission submission = stored();
		String text = submission.toString();
		// The text is expected to start with 1; and to carry the creation time and every item
		// value through a round trip.
		assertTrue(text.startsWith("1;"));

		Response back = ResponseSubmission.parse(text).getResponses().get(0);
		Response original = submission.getResponses().get(0);
		assertEquals(original.getCreationTime(), back.getCreationTime());
		assertEquals("T1", back.getSubjectId());
		assertEquals(Integer.valueOf(1), back.getSleep());
		assertEquals(Integer.valueOf(-8), back.getCope());
		assertEquals(Integer.valueOf(9), back.getCFIMaxScore());
		// 12 / 40 = 0.3, checked with no tolerance.
		assertEquals(0.3f, back.calculateAdjustedCFI(12, 40), 0f);
	}

	@Test
	public void readTakesTheLinesAfterTheSeparator() throws Exception {
		Ui.store("F1", 1, 2, "setAge", 1);
		// String.replace blanks every 1 that sits between semicolons and before an empty field.
		String line = stored().toString().trim().replace(";1;;", ";;;");
		File file = folder.newFile("submission.txt");
		// A heading, a decoy data line and the dashed separator come first; read is expected to
		// skip them and the blank lines, and take only the lines after the separator.
		Files.write(file.toPath(), ("Submission of 2014\n1;not;data\n---------------------\n\n" + line + "\n\n")
				.getBytes(StandardCharsets.UTF_8));

		List<Response> responses = ResponseSubmission.read(file.getPath()).getResponses();
		assertEquals(1, responses.size());
		assertEquals("F1", responses.get(0).getSubjectId());
		// the age answer was blanked: read takes a blank answer as -1
		assertEquals(Integer.valueOf(-1), responses.get(0).getAge());
		assertEquals(Integer.valueOf(2), responses.get(0).getCFIMaxScore());
	}

	@Test
	public void encodeWithTheWorkingFoldersKeyDecodesWithTheClassPathsKey() throws Exception {
		File publicKey = new File("public-key");
		// Encrypt.encode is expected to read the public key from the working folder, so the asset
		// copy is placed there and removed in finally.
		Files.copy(new File("src/main/assets/public-key").toPath(), publicKey.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try {
			String text = "1;2014-01-02 03:04:05;S;1;comment\n";
			String encoded = Encrypt.encode(text);
			// The encoded text wraps at 60 characters per line and must not show the plain text.
			for (String line : encoded.split("\n")) {
				assertTrue(line.length() <= 60);
			}
			assertFalse(encoded.contains("comment"));
			assertEquals(text, Encrypt.decode(encoded));
		} finally {
			publicKey.delete();
		}
	}

	@Test
	public void keyPairIsWrittenToTheWorkingFolderAndPrintedTwice() throws Exception {
		File privateKey = new File("private-key");
		File publicKey = new File("public-key");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Capturing System.out lets the test compare what RSAKeys prints for the generated keys
		// and for the reloaded ones.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			RSAKeys.main(new String[0]);
			// Restored before the assertions so a failure prints normally; the finally block
			// restores it again if main throws.
			System.setOut(out);
			String[] lines = printed.toString("UTF-8").split("\n");
			assertEquals(lines[0].replace("orig private key", "load private key"), lines[1]);
			assertEquals(lines[3].replace("orig public key", "load public key"), lines[4]);

			RSAPublicKey pub = (RSAPublicKey) RSAKeys.loadPublicKey("public-key");
			// The private key is read raw and decoded as PKCS#8; a shared modulus shows that the
			// two files form one 2048-bit pair.
			RSAPrivateKey priv = (RSAPrivateKey) KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(RSAKeys.loadKey("private-key")));
			assertEquals(pub.getModulus(), priv.getModulus());
			assertEquals(2048, pub.getModulus().bitLength());
		} finally {
			System.setOut(out);
			privateKey.delete();
			publicKey.delete();
		}
	}
}
