package com.alrovex;

import java.util.ArrayList;

/**
 * Drives the computer-controlled side of each play. update() advances whichever sequence the
 * current game state needs, and onGameStateChange() must run first for each new state so the
 * timers and the kick target are set.
 */
public class GameAI {
    // Timing constants.
    private static final long PASSING_BALL_MOVE_DELAY_MILLIS = 200;
    /**
     * Used both for each one-column step of a kicked ball and for each step of walking the kicking
     * team into place.
     */
    private static final long KICK_MOTION_DELAY_MILLIS = 200;
    private static final long KICK_RETURN_SHOW_DELAY_MILLIS = 500;
    /**
     * Only the receiver uses this delay, so it repositions at most once every two seconds.
     */
    private static final long RECEIVER_THINK_DELAY_MILLIS = 2000;

    // Instance of the global game state manager.
    private final GameManager m_gameMgr;

    // References to the defenders and the intended receiver.
    private final ArrayList<Player> m_alDefenders;
    /**
     * Matched by identity in handlePassing: only this exact player completes a pass.
     */
    private final Player m_receiver;

    // Used to track ball movement and player motions.
    private long m_lNextActionWaitTimeInMillis;
    /**
     * Holds time left, not a timestamp. Each handler subtracts elapsed time and acts once it
     * reaches zero or below.
     */
    private long m_lNextDefenderMoveWaitTimeInMillis;

    // Reference to the football (singular instance).
    private final Football m_football;

    // Defender tracking used for kick re-started plays.
    private boolean m_bAllDefendersReShown;
    /**
     * -1 means no defender is known to be back on the field, and defender chasing is skipped until
     * this is at least 0.
     */
    private int m_nLastDefenderIndexReShown;

    // Yard line location used to determine when the football has reached its intended destination
    // for kicks (punts & kick off) and field goal attempts.
    private short m_sKickToYardLine;

    // Constructor.
    public GameAI(ArrayList<Player> alDefenders, Player receiver) {
        // Store a reference to the global game state manager.
        m_gameMgr = GameManager.getInstance();

        // Store references to the defenders and a quarterback's intended receiver.
        m_alDefenders = alDefenders;
        m_receiver = receiver;

        // No initial delays required.
        m_lNextActionWaitTimeInMillis = 0;
        m_lNextDefenderMoveWaitTimeInMillis = 0;

        // Cached reference to the football.
        m_football = m_gameMgr.m_football;

        // Initialize defensive re-showing to not having occurred yet.
        m_bAllDefendersReShown = false;
        // Reset again on every RETURNING_KICK, so these values only matter for a return that
        // starts without one.
        m_nLastDefenderIndexReShown = -1;

        // No kick target yet.
        m_sKickToYardLine = 0;
    }

    private void calculateFieldGoalAttempt() {
        boolean bVisitorsHaveBall = false;
        int nKickLength;
        if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors) {
            // Visitors kick towards yard line 0.
            nKickLength = m_gameMgr.m_sFieldPosition + 12;
            bVisitorsHaveBall = true;
        } else {
            // Home team kicks towards yard line 100.
            nKickLength = 100 - m_gameMgr.m_sFieldPosition + 12;
        }

        // Allow a variable chance (up to 99% for short field goals to 5% for the 60+ kicks) to convert.
        int nPercentChance = 0;
        // The brackets are checked in order, so each test only needs an upper bound. A kick of 66
        // yards or more keeps 0.
        if (nKickLength < 21) {
            // 20 yards or less, 99% chance.
            nPercentChance = 99;
        } else if (nKickLength < 31) {
            // Between 21-30 yards, 95% chance.
            nPercentChance = 95;
        } else if (nKickLength < 41) {
            // Between 31-40 yards, 88% chance.
            nPercentChance = 88;
        } else if (nKickLength < 51) {
            // Between 41-50 yards, 74% chance.
            nPercentChance = 74;
        } else if (nKickLength < 61) {
            // Between 51-60 yards, 60% chance.
            nPercentChance = 60;
        } else if (nKickLength < 66) {
            // Between 61-65 yards, 5% chance; anything longer has no chance.
            nPercentChance = 5;
        }

        // The visiting team kicks at a 3% disadvantage.
        if (bVisitorsHaveBall) {
            // This can go negative (0 becomes -3), which the roll below can never beat.
            nPercentChance -= 3;
        }

        // See if the kick is good.
        int nValue = Utility.getRandomInteger(1, 100);
        // The roll runs 1-100 and must not exceed the chance, so 99 converts on rolls 1-99 and 0
        // or less never converts.
        boolean bIsGood = false;
        if (nValue <= nPercentChance) {
            bIsGood = true;
        }

        // Calculate the yard marker for the play to end on.
        if (bVisitorsHaveBall) {
            if (bIsGood) {
                // Ball will be kicked into the end-zone.
                m_sKickToYardLine = 0;
            } else {
                // Ball was missed.
                if (m_gameMgr.m_sFieldPosition < 50) {
                    // From inside the 50, the ball lands at yard line '3', or where it was kicked
                    // from when that is the 1 or 2.
                    m_sKickToYardLine = (short) Math.min(3, m_gameMgr.m_sFieldPosition);
                } else {
                    // From further out, the ball lands 45 yards downfield.
                    m_sKickToYardLine = (short) (m_gameMgr.m_sFieldPosition - 45);
                }
            }
        } else {
            // Mirror of the visitors' case, travelling toward 100. A miss from 40 lands at 85, and
            // a miss from 60 lands at 97.
            if (bIsGood) {
                // Ball will be kicked into the end-zone.
                m_sKickToYardLine = 100;
            } else {
                // Ball was missed.
                if (m_gameMgr.m_sFieldPosition > 50) {
                    // From inside the 50, the ball lands at yard line '97', or where it was kicked
                    // from when that is the 98 or 99.
                    m_sKickToYardLine = (short) Math.max(97, m_gameMgr.m_sFieldPosition);
                } else {
                    // From further out, the ball lands 45 yards downfield.
                    m_sKickToYardLine = (short) (m_gameMgr.m_sFieldPosition + 45);
                }
            }
        }
    }

    // Calculates a random running start (in milliseconds) for when the next defender motion
    // is slated to occur.
    private void calculateNextDefenderMoveTime() {
        // Get a pseudo-random number between 1-100 for use in defender motion functions.
        int nRandom = Utility.getRandomInteger(1, 100);

        // Dependent on the game mode in play, the defenders are motion may target a different
        // range of movement.
        switch (m_gameMgr.m_GameMode) {
            // Rolls 1-55 pick a quick 0.1-0.6 s wait, 96-100 a long 1.2-3 s wait, and the
            // remaining 40 a medium 0.6-1.2 s wait.
            case PRO: {
                // Default pro mode movement.
                if (nRandom < 56) {
                    m_lNextDefenderMoveWaitTimeInMillis = Utility.getRandomInteger(100, 600);
                } else if (nRandom > 95) {
                    m_lNextDefenderMoveWaitTimeInMillis = Utility.getRandomInteger(1200, 3000);
                } else {
                    m_lNextDefenderMoveWaitTimeInMillis = Utility.getRandomInteger(600, 1200);
                }
                break;
            }
            // Rolls 1-79 wait 0.1-0.3 s and the rest 0.3-0.6 s, so the defenders here never wait
            // longer than 0.6 s.
            case ALL_STAR: {
                // Smarter AI will make decisions from a much faster range of times.
                if (nRandom < 80) {
                    m_lNextDefenderMoveWaitTimeInMillis = Utility.getRandomInteger(100, 300);
                } else {
                    m_lNextDefenderMoveWaitTimeInMillis = Utility.getRandomInteger(300, 600);
                }
                break;
            }
            // Rookie and any other mode.
            default: {
                // Slower AI spends most of its time in the 0.6 to 1.2 second range.
                if (nRandom < 16) {
                    // In the default branch, rolls 1-15 are quick, 86-100 are long, and the middle
                    // 70 rolls are medium.
                    m_lNextDefenderMoveWaitTimeInMillis = Utility.getRandomInteger(100, 600);
                } else if (nRandom > 85) {
                    m_lNextDefenderMoveWaitTimeInMillis = Utility.getRandomInteger(1200, 3000);
                } else {
                    m_lNextDefenderMoveWaitTimeInMillis = Utility.getRandomInteger(600, 1200);
                }
                break;
            }
        }
    }

    // Handles the playback of punts and kick-offs.  The kick target is pre-calculated so the
    // ball trajectory is simply a matter of stepping towards that.
    private void handleKickedOff(long lTimeSinceLastUpdate) {
        // Only one step happens per call however much time passed. The wait is then reset to a
        // full delay rather than carrying the overshoot.
        m_lNextActionWaitTimeInMillis -= lTimeSinceLastUpdate;
        if (m_lNextActionWaitTimeInMillis <= 0) {
            // Relies on exact equality. The ball moves one yard per step, and the target is
            // clamped to 0-100 in the direction of travel.
            if (m_gameMgr.m_sFieldPosition == m_sKickToYardLine) {
                // The football has made it to its destiny.  Check to see if the team is in
                // the end zone or not.
                if ((m_sKickToYardLine == 0) || (m_sKickToYardLine == 100)) {
                    // Touch-back and top of possession switch to the other team.
                    m_gameMgr.m_sFieldPosition = (short)((m_sKickToYardLine == 0) ? 20 : 80);
                    // A kick that reaches an end zone is placed at the 20 from that end: 0 becomes
                    // 20, and 100 becomes 80.
                    m_gameMgr.onFirstDown();

                    // Put the football into 'blinking' mode and play the whistle.
                    m_football.setBlinking(true);
                    m_gameMgr.m_soundMgr.play(SoundManager.SoundType.WHISTLE, 0.8f, 1, 2.0f);
                    m_gameMgr.setGameState(GameState.END_OF_PLAY);
                } else {
                    // The kick was returned.
                    m_gameMgr.setGameState(GameState.RETURNING_KICK);
                }

                // Release the 'no-sleep' mode for the screen.
                m_gameMgr.m_screenWakeLock.release();
            } else {
                // Get the current football position.
                Vec2i vFootballPos = m_football.m_vFieldPos;

                // Move the ball towards the kick target, wrapping around the screen columns.
                if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors) {
                    int x;
                    // The screen shows ten columns (0-9). Each step moves the ball one yard and
                    // one column, wrapping from column 9 back to 0.
                    if (vFootballPos.x == 9) {
                        x = 0;
                    } else {
                        x = vFootballPos.x + 1;
                    }
                    m_football.setFieldPosition(x, vFootballPos.y);
                    ++m_gameMgr.m_sFieldPosition;
                } else {
                    int i;
                    if (vFootballPos.x == 0) {
                        i = 9;
                    } else {
                        i = vFootballPos.x - 1;
                    }
                    m_football.setFieldPosition(i, vFootballPos.y);
                    --m_gameMgr.m_sFieldPosition;
                }

                // Prepare the next stop for the football.
                m_lNextActionWaitTimeInMillis = KICK_MOTION_DELAY_MILLIS;
            }
        }
    }

    // Handles all the field goal tracking for when a field goal attempt is initiated by the user.
    private void handleKickingFieldGoal(long lTimeSinceLastUpdate) {
        m_lNextActionWaitTimeInMillis -= lTimeSinceLastUpdate;
        if (m_lNextActionWaitTimeInMillis <= 0) {
            // The outcome was already fixed by calculateFieldGoalAttempt. Only reaching 0 or 100
            // counts as good, and the screen wake lock is released either way.
            if (m_gameMgr.m_sFieldPosition == m_sKickToYardLine) {
                // The football has made it to its destiny.  Check to see if it made it over
                // the goal post or not.
                if ((m_sKickToYardLine == 0) || (m_sKickToYardLine == 100)) {
                    // It did - add points, play fun sounds, etc.
                    m_gameMgr.onFieldGoal();
                } else {
                    // No such luck.  No points; the ball goes back to where it was kicked from
                    // and possession changes.
                    m_gameMgr.m_soundMgr.play(SoundManager.SoundType.EVENT_FAIL, 0.5f, 0, 1.0f);

                    // Set the position of the football to the original field position (before the kick).
                    m_gameMgr.m_sFieldPosition = m_gameMgr.m_sFieldPositionBeforePlay;

                    // Calculate the length of the field goal.  Set the possession and volume of
                    // the noise to play to match the current possession of the ball.
                    byte cLengthOfFG;
                    float fVolume;
                    if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamHome) {
                        // This length adds 10, not the 12 used when rolling the kick. The largest
                        // value, 100 + 10 = 110, still fits in a byte.
                        cLengthOfFG = (byte)((100 - m_gameMgr.m_sFieldPositionBeforePlay) + 10);
                        fVolume = 0.8f;
                        m_gameMgr.m_teamWithBall = m_gameMgr.m_teamVisitors;
                    } else {
                        cLengthOfFG = (byte)(m_gameMgr.m_sFieldPositionBeforePlay + 10);
                        fVolume = 0.3f;
                        m_gameMgr.m_teamWithBall = m_gameMgr.m_teamHome;
                    }

                    // Boo a miss from more than 65 yards out, groan at any other miss.
                    if (cLengthOfFG > 65) {
                        m_gameMgr.m_soundMgr.play(SoundManager.SoundType.CROWD_BOO, fVolume, 0, 1.0f);
                    } else {
                        m_gameMgr.m_soundMgr.play(SoundManager.SoundType.CROWD_GROAN, fVolume, 0, 1.0f);
                    }

                    // Team has swapped and the first down had occurred.
                    m_gameMgr.onFirstDown();

                    // Put the football into 'blinking' mode.
                    m_football.setBlinking(true);
                    m_gameMgr.setGameState(GameState.END_OF_PLAY);
                }

                // Release the 'no-sleep' mode for the screen.
                m_gameMgr.m_screenWakeLock.release();
            } else {
                // Get the current football position.
                Vec2i vFootballPos = m_football.m_vFieldPos;

                // Move the ball towards the kick target, wrapping around the screen columns.
                if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors) {
                    int x;
                    if (vFootballPos.x == 0) {
                        x = 9;
                    } else {
                        x = vFootballPos.x - 1;
                    }
                    m_football.setFieldPosition(x, vFootballPos.y);
                    --m_gameMgr.m_sFieldPosition;
                } else {
                    int i;
                    if (vFootballPos.x == 9) {
                        i = 0;
                    } else {
                        i = vFootballPos.x + 1;
                    }
                    m_football.setFieldPosition(i, vFootballPos.y);
                    ++m_gameMgr.m_sFieldPosition;
                }

                // Prepare the next stop for the football.
                m_lNextActionWaitTimeInMillis = PASSING_BALL_MOVE_DELAY_MILLIS;
            }
        }
    }

    // Handles the playback of the kick-off, which first involves walking everyone into position.
    private void handleKickingOff(long lTimeSinceLastUpdate) {
        m_lNextActionWaitTimeInMillis -= lTimeSinceLastUpdate;
        if (m_lNextActionWaitTimeInMillis <= 0) {
            // See which team is kicking off and position the absent players appropriately.
            Vec2i vKickerPos = m_gameMgr.m_kicker.m_vFieldPos;
            if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors) {
                // Visitors walk right until the kicker reaches column 4, and home walks left to
                // column 5. The two kick defenders shift with the kicker one column per step.
                if (vKickerPos.x == 4) {
                    // The kick off is staged, now to initiate the ball movement.
                    m_gameMgr.setGameState(GameState.KICKED_OFF);
                } else {
                    Vec2i vTopDefenderPos = m_gameMgr.m_kickTopDefender.m_vFieldPos;
                    Vec2i vBottomDefenderPos = m_gameMgr.m_kickBottomDefender.m_vFieldPos;
                    m_gameMgr.m_kicker.setFieldPosition(vKickerPos.x + 1, vKickerPos.y);
                    m_gameMgr.m_kickTopDefender.setFieldPosition(vTopDefenderPos.x + 1, vTopDefenderPos.y);
                    m_gameMgr.m_kickBottomDefender.setFieldPosition(vBottomDefenderPos.x + 1, vBottomDefenderPos.y);
                }
            } else {
                if (vKickerPos.x == 5) {
                    // The kick off is staged, now to initiate the ball movement.
                    m_gameMgr.setGameState(GameState.KICKED_OFF);
                } else {
                    Vec2i vTopDefenderPos = m_gameMgr.m_kickTopDefender.m_vFieldPos;
                    Vec2i vBottomDefenderPos = m_gameMgr.m_kickBottomDefender.m_vFieldPos;
                    m_gameMgr.m_kicker.setFieldPosition(vKickerPos.x - 1, vKickerPos.y);
                    m_gameMgr.m_kickTopDefender.setFieldPosition(vTopDefenderPos.x - 1, vTopDefenderPos.y);
                    m_gameMgr.m_kickBottomDefender.setFieldPosition(vBottomDefenderPos.x - 1, vBottomDefenderPos.y);
                }
            }

            // Prepare the next stage when we can move the football.
            m_lNextActionWaitTimeInMillis = KICK_MOTION_DELAY_MILLIS;
        }
    }

    // Handles the interim period after a successful kick but before the returning player
    // has been captured/has captured.  The goal here is to have the defenses home in on
    // returning player rather than to remain spaced out.
    private void handleKickReturn(long lTimeSinceLastUpdate) {
        // Move the defenders that are already back on the field towards the player with the ball.
        if (m_nLastDefenderIndexReShown >= 0) {
            // Update the defense movement delay.
            m_lNextDefenderMoveWaitTimeInMillis -= lTimeSinceLastUpdate;
            // Defenders only chase once at least one has reappeared. They use their own timer,
            // separate from the reappearance timer.
            if (m_lNextDefenderMoveWaitTimeInMillis <= 0) {
                // An arbitrary defender will try to do its best to close in on the player
                // with the ball.  The goal is to see how the player will try to outmaneuver
                // them and get free of defenders and into the end zone.
                int nDefenderIndex = Utility.getRandomInteger(0, m_nLastDefenderIndexReShown);
                // Kept so the search below stops after trying every visible defender once, even if
                // none of them can move.
                int nStartDefenderIndex = nDefenderIndex;
                boolean bMovedDefender = false;
                // Only defenders 0..m_nLastDefenderIndexReShown are tried, because later ones may
                // still be hidden.
                while (!bMovedDefender) {
                    // Get the next arbitrary defender.
                    Player defender = m_alDefenders.get((nDefenderIndex));

                    // Get the difference in the x & y values in field position coordinates by taking the player's
                    // field position and subtracting the defender's position (same as mapping a line between the
                    // two points and then taking the slope to determine what direction the defender should move towards).
                    Vec2i vOffset = m_gameMgr.m_playerWithBall.m_vFieldPos.getSub(defender.m_vFieldPos);
                    // The offset is carrier minus defender: a positive y means moveUp and a
                    // positive x means moveRight. The move methods return false when the step is
                    // blocked.
                    if (vOffset.x == 0) {
                        // Either move the defender up or down to get it closer to the player with the ball.
                        if (vOffset.y > 0) {
                            bMovedDefender = defender.moveUp();
                        } else {
                            bMovedDefender = defender.moveDown();
                        }
                    } else if (vOffset.y != 0) {
                        // Find out which axis we should check first (and thus have a better chance of moving the defender
                        // towards.
                        boolean bMoveX = (Utility.getRandomInteger(0, 1) == 0);

                        // Try up to two times to move in the correct directions (first axis, then the other).
                        for (int i = 0; i < 2; ++i) {
                            if (bMoveX) {
                                if (vOffset.x > 0) {
                                    bMovedDefender = defender.moveRight();
                                } else {
                                    bMovedDefender = defender.moveLeft();
                                }
                            } else {
                                if (vOffset.y > 0) {
                                    bMovedDefender = defender.moveUp();
                                } else {
                                    bMovedDefender = defender.moveDown();
                                }
                            }

                            // Bail if the player was successfully moved.
                            if (bMovedDefender) {
                                break;
                            }

                            // Get the next axis to try.
                            bMoveX = !bMoveX;
                        }
                    } else {
                        // Just move this guy right next to the player.
                        if (vOffset.x > 0) {
                            bMovedDefender = defender.moveRight();
                        } else {
                            bMovedDefender = defender.moveLeft();
                        }
                    }

                    // Only try to move another defender if this one couldn't be moving in a mannor which
                    // in some capacity tries to get the defense to home in on the player with the ball.
                    if (!bMovedDefender) {
                        // Move to the next defender.
                        ++nDefenderIndex;

                        // Rollover check.
                        if (nDefenderIndex > m_nLastDefenderIndexReShown) {
                            // Wraps within the visible defenders only.
                            nDefenderIndex = 0;
                        }

                        // We either have to be done with this loop or finally be able to move one of the defenders.
                        if (nDefenderIndex == nStartDefenderIndex) {
                            break;
                        }
                    }
                 }

                // Calculate the next defender move.
                calculateNextDefenderMoveTime();
            }
        }

        // Re-display any of the defenders that may still be absent from play.
        if (!m_bAllDefendersReShown) {
            // Don't re-show all the defenders at once -- only one per delay period.
            m_lNextActionWaitTimeInMillis -= lTimeSinceLastUpdate;
            // At most one defender reappears per KICK_RETURN_SHOW_DELAY_MILLIS.
            if (m_lNextActionWaitTimeInMillis <= 0) {
                // Start from the first defender.
                int nPlayerIndex = 0;
                // Visible defenders at the front of the list extend m_nLastDefenderIndexReShown,
                // and the walk stops at the first hidden one.
                for (Player player: m_alDefenders) {
                    // See if this player that should be on the field is actually there or not.
                    if (!player.m_bIsVisible) {
                        // Find a random free spot for them to appear on the field (not directly on
                        // the players that are already there).
                        boolean bFoundOpenSpot = false;
                        // Retries random cells in columns 0-9 and rows 0-2 until one is free, so
                        // at least one of those 30 cells must be empty.
                        while (!bFoundOpenSpot) {
                            int x = Utility.getRandomInteger(0, 9);
                            int y = Utility.getRandomInteger(0, 2);
                            if (!m_gameMgr.isPlayerAtFieldPosition(x, y)) {
                                // Found a spot - put the player there.
                                player.setFieldPosition(x, y);
                                bFoundOpenSpot = true;
                            }
                        }

                        // Make the player visible.
                        player.m_bIsVisible = true;
                        m_nLastDefenderIndexReShown = nPlayerIndex;

                        // If this was the first such defender, start the defender move timer.
                        // Otherwise, see if this was the last defender to have a refresh.
                        if (nPlayerIndex == 0) {
                            // Init the next defender move.
                            calculateNextDefenderMoveTime();

                            // One player appearing per pass.
                            break;
                        } else if (nPlayerIndex == (m_alDefenders.size() - 1)) {
                            // All the defenders are now back.
                            m_bAllDefendersReShown = true;
                        }
                        // Only the first hidden defender found is shown on this pass.
                        break;
                    } else {
                        // Keep track of the last good defender index.
                        m_nLastDefenderIndexReShown = nPlayerIndex;
                        // Counts only the defenders before the first hidden one, so the index
                        // always marks a contiguous run from 0.
                        ++nPlayerIndex;
                    }
                }

                // Wait before showing the next defender.
                m_lNextActionWaitTimeInMillis = KICK_RETURN_SHOW_DELAY_MILLIS;
            }
        }
    }

    // Handles all the behavior of the players when we're not performing some
    // animation sequence on the football.
    private void handleMiddleOfPlay(long lTimeSinceLastUpdate) {
        // Give the player who the quarterback is looking to pass to some time
        // to process.  This is to aid in making each play sequence not look
        // like an out-of-the-box hyperactive game of pong with no penalty for
        // weird ball movements.
        if (m_receiver.m_bIsVisible) {
            // Update the next stage.
            m_lNextActionWaitTimeInMillis -= lTimeSinceLastUpdate;
            // The receiver's timer shares m_lNextActionWaitTimeInMillis, which MIDDLE_OF_PLAY sets
            // to the think delay.
            if (m_lNextActionWaitTimeInMillis <= 0) {
                boolean bSuccessfullyMoved;

                // Move the receiver to a more advantageous position to be
                // the next receiver.
                int nOffsetY = m_gameMgr.m_football.m_vFieldPos.y - m_receiver.m_vFieldPos.y;
                // The receiver tries to reach the football's row first, so the quarterback has a
                // straight-line throw along it.
                if (nOffsetY == 0) {
                    // Just move left or right -- trying to stay out of the
                    // defender's sightline is for a much smarter AI.
                    int nDir = Utility.getRandomInteger(0, 1);
                    if (nDir == 0) {
                        m_receiver.moveRight();
                    } else {
                        m_receiver.moveLeft();
                    }
                } else {
                    // Move the player to the same vertical line as
                    // the football.
                    if (nOffsetY > 0) {
                        bSuccessfullyMoved = m_receiver.moveUp();
                    } else {
                        bSuccessfullyMoved = m_receiver.moveDown();
                    }

                    // If the player was not successfully moved, just try
                    // to move the player to the left or the right.
                    if (!bSuccessfullyMoved) {
                        int nDir = Utility.getRandomInteger(0, 1);
                        if (nDir == 0) {
                            m_receiver.moveRight();
                        } else {
                            m_receiver.moveLeft();
                        }
                    }
                }

                // Prepare the next stage when the receiver may decide
                // to seek a new position.
                m_lNextActionWaitTimeInMillis = RECEIVER_THINK_DELAY_MILLIS;
            }
        }

        // Update the defense movement delay.
        m_lNextDefenderMoveWaitTimeInMillis -= lTimeSinceLastUpdate;
        // Unlike the kick return, every defender in the list is a candidate here, starting from a
        // random one.
        if (m_lNextDefenderMoveWaitTimeInMillis <= 0) {
            // An arbitrary defender will try to do its best to close in on the player
            // with the ball.  The goal is to see how the player will try to outmaneuver
            // them and get free of defenders and into the end zone.
            int nLastDefenderIndex = m_alDefenders.size() - 1;
            int nDefenderIndex = Utility.getRandomInteger(0, nLastDefenderIndex);
            int nStartDefenderIndex = nDefenderIndex;
            boolean bMovedDefender = false;
            // Keeps cycling through the defenders until one of them makes a move toward the
            // carrier, or a full lap shows that none of them can move.
            while (!bMovedDefender) {
                // Get the next arbitrary defender.
                Player defender = m_alDefenders.get((nDefenderIndex));

                // Get the difference in the x & y values in field position coordinates by taking the player's
                // field position and subtracting the defender's position (same as mapping a line between the
                // two points and then taking the slope to determine what direction the defender should move towards).
                Vec2i vOffset = m_gameMgr.m_playerWithBall.m_vFieldPos.getSub(defender.m_vFieldPos);
                if (vOffset.x == 0) {
                    // Either move the defender up or down to get it closer to the player with the ball.
                    if (vOffset.y > 0) {
                        bMovedDefender = defender.moveUp();
                    } else {
                        bMovedDefender = defender.moveDown();
                    }
                } else if (vOffset.y != 0) {
                    // Find out which axis we should check first (and thus have a better chance of moving the defender
                    // towards.
                    boolean bMoveX = (Utility.getRandomInteger(0, 1) == 0);

                    // Try up to two times to move in the correct directions (first axis, then the other).
                    for (int i = 0; i < 2; ++i) {
                        if (bMoveX) {
                            if (vOffset.x > 0) {
                                bMovedDefender = defender.moveRight();
                            } else {
                                bMovedDefender = defender.moveLeft();
                            }
                        } else {
                            if (vOffset.y > 0) {
                                bMovedDefender = defender.moveUp();
                            } else {
                                bMovedDefender = defender.moveDown();
                            }
                        }

                        // Bail if the player was successfully moved.
                        if (bMovedDefender) {
                            break;
                        }

                        // Get the next axis to try.
                        bMoveX = !bMoveX;
                    }
                } else {
                    // Just move this guy right next to the player.
                    if (vOffset.x > 0) {
                        bMovedDefender = defender.moveRight();
                    } else {
                        bMovedDefender = defender.moveLeft();
                    }
                }

                // Only try to move another defender if this one couldn't be moving in a mannor which
                // in some capacity tries to get the defense to home in on the player with the ball.
                if (!bMovedDefender) {
                    // Move to the next defender.
                    ++nDefenderIndex;

                    // Rollover check.
                    if (nDefenderIndex > nLastDefenderIndex) {
                        nDefenderIndex = 0;
                    }

                    // We either have to be done with this loop or finally be able to move one of the defenders.
                    if (nDefenderIndex == nStartDefenderIndex) {
                        break;
                    }
                }
            }

            // Calculate the next defender move.
            calculateNextDefenderMoveTime();
        }
    }

    // Call this when the quarterback throws a pass and the football is making its journey to the
    // intended target.
    private void handlePassing(long lTimeSinceLastUpdate) {
        // Update the next stage.
        m_lNextActionWaitTimeInMillis -= lTimeSinceLastUpdate;
        if (m_lNextActionWaitTimeInMillis <= 0) {
            // Get the current football position.
            Vec2i vFootballPos = m_football.m_vFieldPos;

            // Move the ball one step along its flight.
            if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors) {
                // Moving towards the left side of the field.
                int x = vFootballPos.x - 1;

                // Only check for a catch once the ball is away from the passer's area.
                if (x < 7) {
                    // Check to see if another player is where the football is moving
                    // to so see if the pass should be completed.
                    Player player = m_gameMgr.getPlayerAtFieldPosition(x, vFootballPos.y);
                    // Columns 7-9 are skipped for catches, so the ball clears the passer first. A
                    // non-defender who is not the receiver does not stop the ball.
                    if (player != null) {
                        // See if this is the intended receiver.  Otherwise, if this is
                        // a defender, this is an intercepted pass.
                        if (player == m_receiver) {
                            // Update the team's completed pass count.
                            ++m_gameMgr.m_teamWithBall.m_nPassCompletionCount;

                            // It is.  Move the football to the location of the receiver.
                            m_football.setFieldPosition(x, vFootballPos.y);
                            --m_gameMgr.m_sFieldPosition;

                            // Set the player carrying the football as the player
                            // who was just moved.
                            m_gameMgr.m_player1.setFieldPosition(x, vFootballPos.y);
                            m_gameMgr.m_player1.m_bIsVisible = true;
                            m_gameMgr.m_playerWithBall = m_gameMgr.m_player1;
                            m_gameMgr.m_football.m_bCarriedByPlayer = true;

                            // Touchdown if the catch was made in the end zone.
                            if (m_gameMgr.m_sFieldPosition < 1) {
                                m_gameMgr.onTouchDown();
                            } else {
                                m_gameMgr.setGameState(GameState.MIDDLE_OF_PLAY);
                            }
                            return;
                        } else if (player.m_sideOfBall == Player.SideOfBall.DEFENSE) {
                            // In this case, the pass has been intercepted.
                            --m_gameMgr.m_sFieldPosition;
                            // The ball is advanced onto the defender's square before handing over,
                            // so the interception is recorded where the defender stood.
                            m_gameMgr.onInterceptedPass(player);
                            return;
                        }
                    }
                }

                // Move the football.
                m_football.setFieldPosition(x, vFootballPos.y);
                --m_gameMgr.m_sFieldPosition;
                // Reaching column 0 with no catch ends the pass as incomplete.
                if (x < 1) {
                    m_gameMgr.onIncompletePass();
                    return;
                }
            } else {
                // Moving towards the right side of the field.
                int x = vFootballPos.x + 1;

                // Only check for a catch once the ball is away from the passer's area.
                if (x > 2) {
                    // Check to see if another player is where the football is moving
                    // to so see if the pass should be completed.
                    Player player = m_gameMgr.getPlayerAtFieldPosition(x, vFootballPos.y);
                    // Home mirror of the visitors' check: catches only count from column 3 onward.
                    if (player != null) {
                        // See if this is the intended receiver.  Otherwise, if this is
                        // a defender, this is an intercepted pass.
                        if (player == m_receiver) {
                            // Update the team's completed pass count.
                            ++m_gameMgr.m_teamWithBall.m_nPassCompletionCount;

                            // It is.  Move the football to the location of the receiver.
                            m_football.setFieldPosition(x, vFootballPos.y);
                            ++m_gameMgr.m_sFieldPosition;

                            // Set the player carrying the football as the player
                            // who was just moved.
                            m_gameMgr.m_player1.setFieldPosition(x, vFootballPos.y);
                            m_gameMgr.m_player1.m_bIsVisible = true;
                            m_gameMgr.m_playerWithBall = m_gameMgr.m_player1;
                            m_gameMgr.m_football.m_bCarriedByPlayer = true;

                            // Touchdown if the catch was made in the end zone.
                            if (m_gameMgr.m_sFieldPosition > 99) {
                                m_gameMgr.onTouchDown();
                            } else {
                                m_gameMgr.setGameState(GameState.MIDDLE_OF_PLAY);
                            }
                            return;
                        } else if (player.m_sideOfBall == Player.SideOfBall.DEFENSE) {
                            // In this case, the pass has been intercepted.
                            ++m_gameMgr.m_sFieldPosition;
                            // As with the visitors, the interception is recorded on the defender's
                            // square.
                            m_gameMgr.onInterceptedPass(player);
                            return;
                        }
                    }
                }

                // Move the football.
                m_football.setFieldPosition(x, vFootballPos.y);
                ++m_gameMgr.m_sFieldPosition;
                // Reaching column 9 with no catch ends the pass as incomplete.
                if (x > 8) {
                    m_gameMgr.onIncompletePass();
                    return;
                }
            }

            // Prepare the next stop for the football.
            m_lNextActionWaitTimeInMillis = PASSING_BALL_MOVE_DELAY_MILLIS;
        }
    }

    // Must be called when executing the game state change so the AI can prepare
    // its timers and targets for the new state.
    public void onGameStateChange(GameState gameState) {
        // Switch through the game states and perform as required.
        int nKickOffLength;
        // States not listed keep the previous timers and kick target unchanged.
        switch (gameState) {
            case MIDDLE_OF_PLAY: {
                // Set the relative time delay before the receiver can think
                // about a possible new position.
                m_lNextActionWaitTimeInMillis = RECEIVER_THINK_DELAY_MILLIS;

                // Initialize the defender movement timer (as a running start).
                calculateNextDefenderMoveTime();

                break;
            }
            case KICKED_OFF: {
                // Start the flight of the football.
                m_lNextActionWaitTimeInMillis = KICK_MOTION_DELAY_MILLIS;

                // Assign a random kick-off target.
                nKickOffLength = Utility.getRandomInteger(45, 70);
                if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors) {
                    // A kick-off flies 45-70 yards and is clamped at the end zone. For example,
                    // from 40 a roll of 70 targets 110 and is clamped to 100.
                    m_sKickToYardLine = (short)(m_gameMgr.m_sFieldPosition + nKickOffLength);

                    // Check for possible end zone.
                    if (m_sKickToYardLine > 100) {
                        m_sKickToYardLine = 100;
                    }
                } else {
                    m_sKickToYardLine = (short)(m_gameMgr.m_sFieldPosition - nKickOffLength);

                    // Check for possible end zone.
                    if (m_sKickToYardLine < 0) {
                        m_sKickToYardLine = 0;
                    }
                }
                break;
            }
            case KICKING_FIELD_GOAL: {
                // Start the kicking of the football.
                m_lNextActionWaitTimeInMillis = KICK_MOTION_DELAY_MILLIS;

                // Determine if the field goal attempt is successful or not.
                calculateFieldGoalAttempt();
                break;
            }
            case KICKING_OFF: {
                // Start walking the kicking players over to where the
                // kick off will be.
                m_lNextActionWaitTimeInMillis = KICK_MOTION_DELAY_MILLIS;
                break;
            }
            case PASSING: {
                // At this stage, the user has thrown a pass; the AI moves
                // the ball along its flight.
                m_lNextActionWaitTimeInMillis = PASSING_BALL_MOVE_DELAY_MILLIS;
                break;
            }
            case PUNTED: {
                // Start the flight of the punted football.
                m_lNextActionWaitTimeInMillis = KICK_MOTION_DELAY_MILLIS;

                // Assign a random punt target.
                nKickOffLength = Utility.getRandomInteger(35, 55);
                Team teamPunting;
                if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors) {
                    m_sKickToYardLine = (short)(m_gameMgr.m_sFieldPosition + nKickOffLength);

                    // Check for possible end zone.
                    if (m_sKickToYardLine > 100) {
                        // A punt flies 35-55 yards. For example, from 70 a 50-yard punt is clamped
                        // to 100 and credited as only 30 yards.
                        m_sKickToYardLine = 100;

                        // Only count the yards up to the end zone.
                        nKickOffLength = 100 - m_gameMgr.m_sFieldPosition;
                    }

                    // Update the home team's total punt length.
                    teamPunting = m_gameMgr.m_teamHome;
                } else {
                    m_sKickToYardLine = (short)(m_gameMgr.m_sFieldPosition - nKickOffLength);

                    // Check for possible end zone.
                    if (m_sKickToYardLine < 0) {
                        m_sKickToYardLine = 0;

                        // Only count the yards up to the end zone.
                        nKickOffLength = m_gameMgr.m_sFieldPosition;
                    }

                    // Update the visitor team's total punt length.
                    teamPunting = m_gameMgr.m_teamVisitors;
                }

                // Update the kicking team's total punt length.
                teamPunting.m_nTotalPuntYards += nKickOffLength;

                // Update the kicking team's longest punt if the current kick would
                // exceed it.
                if (nKickOffLength > teamPunting.m_cLongestPunt) {
                    // Punt lengths here never exceed 55, so they fit in a byte.
                    teamPunting.m_cLongestPunt = (byte)nKickOffLength;
                }
                break;
            }
            case RETURNING_KICK: {
                // Delay before the first defender re-appears on the field.
                m_lNextActionWaitTimeInMillis = KICK_RETURN_SHOW_DELAY_MILLIS;

                // Flag that none of the defenders have yet to be re-shown to the field yet.
                m_bAllDefendersReShown = false;
                m_nLastDefenderIndexReShown = -1;
                break;
            }
        }
    }

    // This is where the bulk of the AI code takes place.  Call this once per
    // render update to generate the next move.
    public void update(long lTimeSinceLastUpdate) {
        // Switch through the game states and perform as required.
        switch (m_gameMgr.m_GameState) {
            // Each handler relies on the matching setup done in onGameStateChange. States not
            // listed here get no AI processing.
            case MIDDLE_OF_PLAY: {
                handleMiddleOfPlay(lTimeSinceLastUpdate);
                break;
            }
            case PASSING: {
                handlePassing(lTimeSinceLastUpdate);
                break;
            }
            case KICKING_OFF: {
                handleKickingOff(lTimeSinceLastUpdate);
                break;
            }
            case KICKING_FIELD_GOAL: {
                handleKickingFieldGoal(lTimeSinceLastUpdate);
                break;
            }
            case PUNTED:
            case KICKED_OFF: {
                // This covers both kicking-off and kicking-punt behavior as they are the same:
                // make the football go towards its terminal destination and, once it is there,
                // move into the next state.
                handleKickedOff(lTimeSinceLastUpdate);
                break;
            }
            case RETURNING_KICK: {
                handleKickReturn(lTimeSinceLastUpdate);
                break;
            }
        }
    }
}
