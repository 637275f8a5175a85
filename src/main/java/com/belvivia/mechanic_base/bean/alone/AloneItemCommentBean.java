/*
 * Holds a comment with its id and a numeric evaluationSoundId, which can be set all at once
 * through the constructor or one by one.
 */
package com.belvivia.mechanic_base.bean.alone;

public class AloneItemCommentBean {
    /**
     * A boxed Long, so the id can be null, as it is after the no-argument constructor, while
     * evaluationSoundId is primitive and defaults to 0.
     */
    private Long id;
    private String commentId;
    private String comment;
    private long evaluationSoundId;
    public AloneItemCommentBean(Long id, String commentId, String comment, long evaluationSoundId) {
    this.id = id;
    this.commentId = commentId;
    this.comment = comment;
    this.evaluationSoundId = evaluationSoundId;
    }
    
    /**
     * Leaves every field at its default, which is null or 0.
     */
    public AloneItemCommentBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getEvaluationSoundId() {
        return evaluationSoundId;
    }

    public void setEvaluationSoundId(long evaluationSoundId) {
        this.evaluationSoundId = evaluationSoundId;
    }
}
