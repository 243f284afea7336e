/*
 * Converts a list of Response records to and from a text format of one line per record with 68
 * semicolon-separated fields: the id, the creation time and the subject id, then item scores, each
 * followed by a comment field except male, and last the CFI score and max score. toString writes
 * that format. parse reads it back from a string and requires every score to be a plain integer.
 * read skips a file header up to a dashed separator line, and its parseResponse turns blank or
 * "null" scores into -1. The responses list is the only state: parse appends to it and read
 * replaces it.
 */
package com.example.cfisi.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseSubmission {
    /**
     * Marks where data begins in a file given to read. It is matched with startsWith, so any line
     * beginning with these dashes counts. Everything before it, the separator line included, is
     * skipped.
     */
    private static String DATA_SEPARATOR = "---------------------";
    /**
     * Package-private and mutable: parse adds to it through getResponses, and read swaps in a new
     * list through setResponses.
     */
    List<Response> responses = new ArrayList<Response>();

    @Override
    public String toString() {
        // Builds one newline-terminated line per response, so an empty list yields "" and two
        // responses yield "r1\nr2\n". Because parse's split drops the final empty piece, the
        // trailing newline adds no record.
        String value = "";
        for (Response response : responses) {
            // Field order must match the indices in parse and read: scores each followed by a
            // comment except male, then score and max score, 68 fields in all. Values are not
            // escaped, so a comment holding ';' or a newline shifts every later field. A null
            // getter value is written as the text "null".
            value = value + response.getResponseId() + ";" + response.getCreationTime() + ";" + response.getSubjectId()
                    + ";" + response.getAffectiveDx() + ";" + response.getAffectiveDxComments() + ";" + response.getTreatment() + ";"
                    + response.getTreatmentComments() + ";" + response.getOtherDx() + ";" + response.getOtherDxComments() + ";" + response.getTxCompliance() + ";"
                    + response.getTxComplianceComments() + ";" + response.getRelativeSuicide() + ";" + response.getRelativeSuicideComments() + ";" + response.getAcquaintanceSuicide() + ";"
                    + response.getAcquaintanceSuicideComments() + ";" + response.getAbuse() + ";" + response.getAbuseComments() + ";" + response.getHospital() + ";" + response.getHospitalComments() + ";" + response.getPain() + ";"
                    + response.getPainComments() + ";" + response.getGrief() + ";" + response.getGriefComments() + ";" + response.getBurden() + ";" + response.getBurdenComments() + ";" + response.getIntrovert() + ";"
                    + response.getIntrovertComments() + ";" + response.getConsc() + ";" + response.getConscComments() + ";" + response.getSatisfied() + ";" + response.getSatisfiedComments() + ";" + response.getHope() + ";"
                    + response.getHopeComments() + ";" + response.getCare() + ";" + response.getCareComments() + ";" + response.getSubstance() + ";" + response.getSubstanceComments() + ";" + response.getSbx() + ";"
                    + response.getSbxComments() + ";" + response.getReligious() + ";" + response.getReligiousComments() + ";" + response.getRejection() + ";" + response.getRejectionComments() + ";" + response.getRelationships() + ";"
                    + response.getRelationshipsComments() + ";" + response.getIsolated() + ";" + response.getIsolatedComments() + ";" + response.getImpulsivity() + ";" + response.getImpulsivityComments() + ";" + response.getCope() +";"
                    + response.getCopeComments() + ";" + response.getChildren() + ";" + response.getChildrenComments() + ";" + response.getinTouch() + ";" + response.getinTouchComments() + ";" + response.getHx() +";"
                    + response.getHxComments() + ";" + response.getAge() + ";" + response.getAgeComments() + ";" + response.getMale() + ";"  + response.getSleep() +";" + response.getSleepComments() + ";" + response.getTBI()
                    + ";" + response.getTBIComments() + ";" + response.getGuns() + ";" + response.getGunsComments() + ";" + response.getCFIScore() + ";" + response.getCFIMaxScore() + "\n";
        }
        return value;
    }

    // parse a numeric response; -1 when empty or "null"
    private static Integer parseResponse(String responseString) {
        // Input is trimmed before the checks, so " 3 " gives 3 and a null argument gives -1. A
        // non-numeric value such as "x" still throws NumberFormatException.
        Integer response = -1;
        if (responseString != null) {
            String s = responseString.trim();
            if (!s.equals("") && !s.equals("null")) {
                response = Integer.parseInt(s);
            }
        }
        return response;
    }

    /**
     * Each input line becomes one Response, appended in input order to a fresh submission. Unlike
     * read, it does no separator or blank-line skipping. An empty input string splits into one
     * empty line and throws NumberFormatException at the id parse.
     */
    public static ResponseSubmission parse(String value) throws IOException {
        ResponseSubmission rs = new ResponseSubmission();
        String[] lines = value.split("\n");

        for (String line : lines) {
            Response response = new Response();
            // Without a limit, split drops trailing empty fields, so a line whose last fields are
            // empty comes up short and values[67] throws ArrayIndexOutOfBoundsException. Fields
            // past index 67 are ignored.
            String[] values = line.split(";");
            String responseIdString = values[0];

            // A first field of "null" or "null1", as older exports began, is taken as id 1. Any
            // other non-numeric id throws NumberFormatException.
            if (responseIdString == null || responseIdString.equals("null") || responseIdString.equals("null1")) {
                responseIdString = "1";
            }

            // Apart from the cases above, the id must be a decimal long, e.g. "42" gives 42L.
            Long responseId = Long.parseLong(responseIdString);
            response.setResponseId(responseId);

            // The creation time and subject id are stored as the raw text of fields 1 and 2, with
            // no format check.
            String creationTime = values[1];
            response.setCreationTime(creationTime);

            // Passing subjectId

            response.setSubjectId(values[2]);

            // Scores go straight to Integer.parseInt, so an empty or "null" score throws
            // NumberFormatException. Surrounding spaces are rejected too, e.g. " 3" throws here,
            // whereas read trims it to 3.
            response.setAffectiveDx(Integer.parseInt(values[3]));
            response.setAffectiveDxComments(values[4]);
            response.setTreatment(Integer.parseInt(values[5]));
            response.setTreatmentComments(values[6]);
            response.setOtherDx(Integer.parseInt(values[7]));
            response.setOtherDxComments(values[8]);
            response.setTxCompliance(Integer.parseInt(values[9]));
            response.setTxComplianceComments(values[10]);
            response.setRelativeSuicide(Integer.parseInt(values[11]));
            response.setRelativeSuicideComments(values[12]);
            response.setAcquaintanceSuicide(Integer.parseInt(values[13]));
            response.setAcquaintanceSuicideComments(values[14]);
            response.setAbuse(Integer.parseInt(values[15]));
            response.setAbuseComments(values[16]);
            response.setHospital(Integer.parseInt(values[17]));
            response.setHospitalComments(values[18]);
            response.setPain(Integer.parseInt(values[19]));
            response.setPainComments(values[20]);
            response.setGrief(Integer.parseInt(values[21]));
            response.setGriefComments(values[22]);
            response.setBurden(Integer.parseInt(values[23]));
            response.setBurdenComments(values[24]);
            response.setIntrovert(Integer.parseInt(values[25]));
            response.setIntrovertComments(values[26]);
            response.setConsc(Integer.parseInt(values[27]));
            response.setConscComments(values[28]);
            response.setSatisfied(Integer.parseInt(values[29]));
            response.setSatisfiedComments(values[30]);
            response.setHope(Integer.parseInt(values[31]));
            response.setHopeComments(values[32]);
            response.setCare(Integer.parseInt(values[33]));
            response.setCareComments(values[34]);
            response.setSubstance(Integer.parseInt(values[35]));
            response.setSubstanceComments(values[36]);
            response.setSbx(Integer.parseInt(values[37]));
            response.setSbxComments(values[38]);
            response.setReligious(Integer.parseInt(values[39]));
            response.setReligiousComments(values[40]);
            response.setRejection(Integer.parseInt(values[41]));
            response.setRejectionComments(values[42]);
            response.setRelationships(Integer.parseInt(values[43]));
            response.setRelationshipsComments(values[44]);
            response.setIsolated(Integer.parseInt(values[45]));
            response.setIsolatedComments(values[46]);
            response.setImpulsivity(Integer.parseInt(values[47]));
            response.setImpulsivityComments(values[48]);
            response.setCope(Integer.parseInt(values[49]));
            response.setCopeComments(values[50]);
            response.setChildren(Integer.parseInt(values[51]));
            response.setChildrenComments(values[52]);
            response.setinTouch(Integer.parseInt(values[53]));
            response.setinTouchComments(values[54]);
            response.setHx(Integer.parseInt(values[55]));
            response.setHxComments(values[56]);
            response.setAge(Integer.parseInt(values[57]));
            response.setAgeComments(values[58]);
            // Male has no comment field, so sleep's pair starts at the even index 60, where
            // earlier pairs start at odd indices 3 through 57.
            response.setMale(Integer.parseInt(values[59]));
            response.setSleep(Integer.parseInt(values[60]));
            response.setSleepComments(values[61]);
            response.setTBI(Integer.parseInt(values[62]));
            response.setTBIComments(values[63]);
            response.setGuns(Integer.parseInt(values[64]));
            response.setGunsComments(values[65]);
            // The last two fields are both numbers, with no comment between them.
            response.setCFIScore(Integer.parseInt(values[66]));
            response.setCFIMaxScore(Integer.parseInt(values[67]));

            // getResponses returns the live list, so this add lands in rs.
            rs.getResponses().add(response);
        }
        return rs;
    }

    // read response information from a file
    public static ResponseSubmission read(String fileName) throws IOException {
        // Expects a header, then the separator line, then one record per line in toString's field
        // order. Blank lines are skipped, and empty or "null" scores become -1. If the file has no
        // separator, the header loop reaches end of file and the result holds no responses.
        ResponseSubmission rs = new ResponseSubmission();
        File file = new File(fileName);
        BufferedReader reader = new BufferedReader(new FileReader(file));

        String line;
        // Consumes lines through the separator itself, so the data loop below starts on the line
        // after it. At end of file, line is null and the next readLine returns null as well.
        do {
            line = reader.readLine();
        } while (line != null && !line.startsWith(DATA_SEPARATOR));

        // Read the response lines after the separator
        List<Response> responses = new ArrayList<Response>();
        while ((line = reader.readLine()) != null) {
            // Trimming also strips spaces before the id and after the last field.
            line = line.trim();
            // Blank lines between records, or after the last one, produce no Response.
            if (line.equals(""))  continue;

            // The limit -1 keeps trailing empty fields, so a blank score reads as -1 too.
            String[] data = line.split(";", -1);
            // index walks the fields in order, so adding or removing a read shifts every later
            // field. It ends at 68 after the max score.
            int index = 0;

            // Responses Portion
            Long responseId = Long.parseLong(data[index++]);
            String creationTime = data[index++];
            String subjectId = data[index++];
            Integer affectiveDx = parseResponse(data[index++]);
            String affectiveDxComment = data[index++];

            Integer treatment = parseResponse(data[index++]);
            String treatmentComment = data[index++];

            Integer otherDx = parseResponse(data[index++]);
            String otherDxComment = data[index++];

            Integer txCompliance = parseResponse(data[index++]);
            String txComplianceComment = data[index++];

            Integer relativeSuicide = parseResponse(data[index++]);
            String relativeSuicideComment = data[index++];

            Integer acquaintanceSuicide = parseResponse(data[index++]);
            String acquaintanceSuicideComment = data[index++];

            Integer abuse = parseResponse(data[index++]);
            String abuseComment = data[index++];

            Integer hospital = parseResponse(data[index++]);
            String hospitalComment = data[index++];

            Integer pain = parseResponse(data[index++]);
            String painComment = data[index++];

            Integer grief = parseResponse(data[index++]);
            String griefComment = data[index++];

            Integer burden = parseResponse(data[index++]);
            String burdenComment = data[index++];

            Integer introvert = parseResponse(data[index++]);
            String introvertComment = data[index++];

            Integer consc = parseResponse(data[index++]);
            String conscComment = data[index++];

            Integer satisfied = parseResponse(data[index++]);
            String satisfiedComment = data[index++];

            Integer hope = parseResponse(data[index++]);
            String hopeComment = data[index++];

            Integer care = parseResponse(data[index++]);
            String careComment = data[index++];

            Integer substance = parseResponse(data[index++]);
            String substanceComment = data[index++];

            Integer sbx = parseResponse(data[index++]);
            String sbxComment = data[index++];

            Integer religious = parseResponse(data[index++]);
            String religiousComment = data[index++];

            Integer rejection = parseResponse(data[index++]);
            String rejectionComment = data[index++];

            Integer relationships = parseResponse(data[index++]);
            String relationshipsComment = data[index++];

            Integer isolation = parseResponse(data[index++]);
            String isolationComment = data[index++];

            Integer impulsivity = parseResponse(data[index++]);
            String impulsivityComment = data[index++];

            Integer cope = parseResponse(data[index++]);
            String copeComment = data[index++];

            Integer children = parseResponse(data[index++]);
            String childrenComment = data[index++];

            Integer inTouch = parseResponse(data[index++]);
            String inTouchComment = data[index++];

            Integer hx = parseResponse(data[index++]);
            String hxComment = data[index++];

            Integer age = parseResponse(data[index++]);
            String ageComment = data[index++];

            // male is read alone, with no comment after it, matching the toString order.
            Integer male = parseResponse(data[index++]);
            Integer sleep = parseResponse(data[index++]);
            String sleepComment = data[index++];

            Integer tbi = parseResponse(data[index++]);
            String tbiComment = data[index++];

            Integer guns = parseResponse(data[index++]);
            String gunsComment = data[index++];

            Integer CFIScore = parseResponse(data[index++]);
            // A line with fewer than 68 fields throws ArrayIndexOutOfBoundsException at the first
            // missing index, and extra fields are ignored.
            Integer CFIMaxScore = parseResponse(data[index++]);

            // store the data in structures
            Response response = new Response();
            // The Response is filled only after every field has parsed, so a bad line throws
            // before anything from it is added.
            response.setResponseId(responseId);

            response.setCreationTime(creationTime);
            response.setSubjectId(subjectId);
            response.setAffectiveDx(affectiveDx);
            response.setAffectiveDxComments(affectiveDxComment);
            response.setTreatment(treatment);
            response.setTreatmentComments(treatmentComment);
            response.setOtherDx(otherDx);
            response.setOtherDxComments(otherDxComment);
            response.setTxCompliance(txCompliance);
            response.setTxComplianceComments(txComplianceComment);

            response.setRelativeSuicide(relativeSuicide);
            response.setRelativeSuicideComments(relativeSuicideComment);
            response.setAcquaintanceSuicide(acquaintanceSuicide);
            response.setAcquaintanceSuicideComments(acquaintanceSuicideComment);
            response.setAbuse(abuse);
            response.setAbuseComments(abuseComment);
            response.setHospital(hospital);
            response.setHospitalComments(hospitalComment);

            response.setPain(pain);
            response.setPainComments(painComment);
            response.setGrief(grief);
            response.setGriefComments(griefComment);
            response.setBurden(burden);
            response.setBurdenComments(burdenComment);
            response.setIntrovert(introvert);
            response.setIntrovertComments(introvertComment);
            response.setConsc(consc);
            response.setConscComments(conscComment);
            response.setSatisfied(satisfied);
            response.setSatisfiedComments(satisfiedComment);
            response.setHope(hope);
            response.setHopeComments(hopeComment);
            response.setCare(care);
            response.setCareComments(careComment);
            response.setSubstance(substance);
            response.setSubstanceComments(substanceComment);
            response.setSbx(sbx);
            response.setSbxComments(sbxComment);
            response.setReligious(religious);
            response.setReligiousComments(religiousComment);
            response.setRejection(rejection);
            response.setRejectionComments(rejectionComment);
            response.setRelationships(relationships);
            response.setRelationshipsComments(relationshipsComment);
            response.setIsolated(isolation);
            response.setIsolatedComments(isolationComment);
            response.setImpulsivity(impulsivity);
            response.setImpulsivityComments(impulsivityComment);
            response.setCope(cope);
            response.setCopeComments(copeComment);
            response.setChildren(children);
            response.setChildrenComments(childrenComment);
            response.setinTouch(inTouch);
            response.setinTouchComments(inTouchComment);
            response.setHx(hx);
            response.setHxComments(hxComment);
            response.setAge(age);
            response.setAgeComments(ageComment);
            response.setMale(male);
            response.setSleep(sleep);
            response.setSleepComments(sleepComment);
            response.setTBI(tbi);
            response.setTBIComments(tbiComment);
            response.setGuns(guns);
            response.setGunsComments(gunsComment);
            response.setCFIScore(CFIScore);
            response.setCFIMaxScore(CFIMaxScore);


            responses.add(response);
        }
        reader.close();
        // Replaces whatever list the submission had with the one built here. The list is stored as
        // is, not copied.
        rs.setResponses(responses);
        return rs;
    }

    public List<Response> getResponses() {
        // Returns the stored list itself, so changes made by a caller show in toString and in
        // later calls.
        return responses;
    }

    public void setResponses(List<Response> responses) {
        // Keeps the caller's list reference, so later changes to that list change this submission.
        this.responses = responses;
    }

}
