/*
 * Pairs a teacher's name with a stream and subject name; the accessors say Name and Subject, but
 * field-based JSON uses the field names EmployeeName and SubjectName as keys.
 */
package com.QUAROVIA.Dhe.model;

public class Teachers {
    private String EmployeeName;
    private String StreamName;
    private String SubjectName;

    public String getName() {
        return EmployeeName;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getSubject() {
        return SubjectName;
    }

    public void setName(String name) {
        EmployeeName = name;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setSubject(String subject) {
        SubjectName = subject;
    }
}
