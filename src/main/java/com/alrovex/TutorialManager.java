/*
 * Plays a scripted, self-running demonstration of running, passing and kicking by driving the
 * shared GameManager. onShow saves any unfinished game, builds a time-ordered list of actions and
 * starts a new game. Each frame, preRender adds the frame delta to an elapsed clock and passes the
 * next due action to performAction. performAction dispatches on the action's type to helpers that
 * move players or the football, simulate HUD button presses marked by a hand sprite, or show
 * toasts. The final action or the back key calls onHide, which restores or ends the game, empties
 * the list and returns to the earlier view.
 */
package com.alrovex;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Implements EventHandler so the back key can end the run early; draw and the surface callbacks
 * mostly forward to the hand sprite.
 */
public class TutorialManager implements EventHandler
{
   // tutorial action types
   private enum ActionType
   {
      /**
       * No action constructor sets NONE and performAction has no case for it, so an action
       * carrying it would run nothing while the tutorial went on.
       */
      NONE,
      ADVANCE_KICKING_OFF,
      CATCH_BALL,
      END_TUTORIAL,
      INTERCEPT_PASS,
      MOVE_FOOTBALL,
      MOVE_PLAYER,
      PUSH_BUTTON,
      RELEASE_BUTTON,
      SETUP_NEW_PLAY,
      SHOW_MSG
   }
   
   // tutorial button types
   private enum ButtonType
   {
      /**
       * Each value names one HUD button. pushButton maps it to a focus call, a game call and a
       * hand position, and releaseButton maps it to the matching focus loss. KICK covers both the
       * kickoff and the field-goal steps of the script.
       */
      KICK,
      PASS,
      PUNT,
      RUN_DOWN,
      RUN_LEFT,
      RUN_RIGHT,
      RUN_UP
   }
   
   // tutorial movement directions
   private enum MoveDirection
   {
      /**
       * Only movePlayer reads these, turning each into the matching Player move call. The script
       * uses them to shift a defender, while the ball carrier is moved through the RUN button
       * values instead.
       */
      DOWN,
      LEFT,
      RIGHT,
      UP
   }
   
   /**
    * save() is called in onShow only when the current game has not reached END_OF_GAME, so a game
    * that had already ended is not archived. onHide restores only when hasSave() reports a save.
    */
   private final GameArchiver m_gameArchiver = new GameArchiver();  // archives and restores current game
   /**
    * Shown by pushButton at a position tied to the pressed button, and hidden by releaseButton and
    * at the start of onShow.
    */
   private final HandSprite m_hand = new HandSprite(); // highlights current button pressed
   /**
    * Replaced by the view passed to onShow; onHide switches to it on exit, so the default stands
    * only until the first onShow.
    */
   private GameManager.RenderView m_viewReturnTo = GameManager.RenderView.MAIN_MENU; // view to go back to next
   private final GameManager m_gameMgr = GameManager.getInstance(); // game manager
   /**
    * Filled by createActions in onShow and cleared in onHide. preRender walks it strictly in index
    * order and never sorts it, so the entries must already be in ascending time.
    */
   private final ArrayList<TutorialAction> m_alTutorialActions = new ArrayList<TutorialAction>(); // list of tutorial actions
   /**
    * The one action preRender checks each frame; it becomes null when the index moves past the
    * last entry.
    */
   private TutorialAction m_actionNext = null;   // next action to process
   /**
    * Index of m_actionNext within m_alTutorialActions. It is reset to 0 in onShow and bumped only
    * after performAction reports that the tutorial continues.
    */
   private int m_nActionIndex = 0; // current action index
   /**
    * Sum of the frame deltas handed to preRender since onShow reset it to 0, so the script runs on
    * frame time and stalls while preRender is not called. It is compared against each action's
    * absolute time.
    */
   private long m_lTutorialTimeInMillis = 0;  // elapsed time in the tutorial
   /**
    * Zero until onRenderSurfaceChanged stores the size. pushButton scales hand positions by these,
    * so before that call every hand lands at 0,0.
    */
   private int m_nScreenWidth = 0;  // width of screen
   private int m_nScreenHeight = 0; // height of screen
   /**
    * Captured from the HUD in onShow before the tutorial forces KICK_PASS_RUN, and put back by
    * onHide.
    */
   private HUD.ButtonLayout m_prevButtonLayout = HUD.ButtonLayout.KICK_PASS_RUN; // layout before starting tutorial  
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class TutorialAction
   {
      /**
       * Set by each subclass constructor and read by performAction's switch to pick both the
       * helper and the subclass to cast to, so a new subclass needs a type with a matching case
       * there.
       */
      public ActionType m_actionType;  // type of action
      /**
       * Absolute time from the tutorial's start, not a gap from the previous action; e.g. the
       * action at 11400 fires once the accumulated clock reaches 11.4 seconds.
       */
      public long m_lPerformTimeInMillis; // time when action should be executed in milliseconds from time zero
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class AdvanceKickingOffAction extends TutorialAction
   {
      public AdvanceKickingOffAction(long lPerformTimeInMillis)
      {         
         m_actionType = ActionType.ADVANCE_KICKING_OFF;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class CatchBallAction extends TutorialAction
   {
      public CatchBallAction(long lPerformTimeInMillis)
      {         
         m_actionType = ActionType.CATCH_BALL;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
      } 
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class EndTutorialAction extends TutorialAction
   {
      public EndTutorialAction(long lPerformTimeInMillis)
      {         
         m_actionType = ActionType.END_TUTORIAL;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class InterceptPassAction extends TutorialAction
   {
      /**
       * Passed to interceptPass, which sets this player blinking along with the football.
       */
      public Player m_player;
      
      public InterceptPassAction(long lPerformTimeInMillis, Player player)
      {
         m_actionType = ActionType.INTERCEPT_PASS;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_player = player;   // player that intercepted pass      
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class MessageAction extends TutorialAction
   {
      public String m_strMsg; // message to show
      /**
       * Passed as the duration argument of showToast. The two-argument constructor leaves 0, the
       * value of Toast.LENGTH_SHORT, while the script passes Toast.LENGTH_LONG for longer texts.
       */
      public int m_nDuration; // toast duration
      
      public MessageAction(long lPerformTimeInMillis, String strMsg)
      {
         m_actionType = ActionType.SHOW_MSG;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_strMsg = strMsg;
         m_nDuration = 0;
      }
      
      public MessageAction(long lPerformTimeInMillis, String strMsg, int nDuration)
      {
         m_actionType = ActionType.SHOW_MSG;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_strMsg = strMsg;
         m_nDuration = nDuration;
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class MoveFootballAction extends TutorialAction
   {
      /**
       * Column and row in field coordinates, handed straight to the football's setFieldPosition by
       * moveFootball. The script steps these one column at a time to animate a flight.
       */
      public int m_nFieldPosX;   // x position on field
      public int m_nFieldPosY;   // y position on field
      
      public MoveFootballAction(long lPerformTimeInMillis, int nFieldPosX, int nFieldPosY)
      {
         m_actionType = ActionType.MOVE_FOOTBALL;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_nFieldPosX = nFieldPosX;
         m_nFieldPosY = nFieldPosY;
      }   
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class MovePlayerAction extends TutorialAction
   {
      /**
       * The Player object itself is stored, so the reference fetched when createActions runs is
       * the one movePlayer later moves.
       */
      public Player m_player; // player to move
      public MoveDirection m_moveDirection;  // direction to move player
      
      public MovePlayerAction(long lPerformTimeInMillis, Player player, MoveDirection moveDirection)
      {         
         m_actionType = ActionType.MOVE_PLAYER;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_player = player;
         m_moveDirection = moveDirection;
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class PushButtonAction extends TutorialAction
   {
      /**
       * Read by pushButton to choose the HUD button, the game call and the hand position.
       */
      public ButtonType m_buttonType;  // type of button to push
      
      public PushButtonAction(long lPerformTimeInMillis, ButtonType buttonType)
      {
         m_actionType = ActionType.PUSH_BUTTON;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_buttonType = buttonType;
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class ReleaseButtonAction extends TutorialAction
   {
      /**
       * Read by releaseButton, which only drops the button's focus and hides the hand; it makes no
       * game call.
       */
      public ButtonType m_buttonType;  // type of button to release
      
      public ReleaseButtonAction(long lPerformTimeInMillis, ButtonType buttonType)
      {
         m_actionType = ActionType.RELEASE_BUTTON;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_buttonType = buttonType;
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private class SetupNewPlayAction extends TutorialAction
   {
      /**
       * Copied into GameManager by setupNewPlay, where it also becomes the position before the
       * play and the base for the first-down marker.
       */
      public short m_sFieldPosition;
      /**
       * Down number for the play; the script uses 1 for first down, 4 before the punt and field
       * goal, and 0 for the kickoff.
       */
      public byte m_cPlayDown;
      /**
       * Yards added to or subtracted from the field position, depending on the team, to place the
       * first-down indicator.
       */
      public short m_sYardsToGo;
      public Team m_teamWithBall;
      /**
       * Row for the receiver, or negative to leave the receiver where setupForNextPlay placed it.
       */
      public int m_nReceiverPosY;      
      
      public SetupNewPlayAction(long lPerformTimeInMillis, short sFieldPosition, byte cPlayDown, 
                                short sYardsToGo, Team teamWithBall)
      {
         m_actionType = ActionType.SETUP_NEW_PLAY;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_sFieldPosition = sFieldPosition;
         m_cPlayDown = cPlayDown;
         m_sYardsToGo = sYardsToGo;
         m_teamWithBall = teamWithBall;
         m_nReceiverPosY = -1;      // do not change position
      }
      
      public SetupNewPlayAction(long lPerformTimeInMillis, short sFieldPosition, byte cPlayDown,
                                short sYardsToGo, Team teamWithBall, int nReceiverPosY)
      {
         m_actionType = ActionType.SETUP_NEW_PLAY;
         m_lPerformTimeInMillis = lPerformTimeInMillis;
         m_sFieldPosition = sFieldPosition;
         m_cPlayDown = cPlayDown;
         m_sYardsToGo = sYardsToGo;
         m_teamWithBall = teamWithBall;
         m_nReceiverPosY = nReceiverPosY;
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // creates a list of actions to run during the tutorial
   private void createActions()
   {            
      // NOTE: action times must be created sequentially in ascending order
      
      // setup first play
      m_alTutorialActions.add(new SetupNewPlayAction(0,
                                                     (short)80,
                                                     (byte)1,
                                                     (short)10,
                                                     m_gameMgr.m_teamVisitors,
                                                     0));
      
      ////////////////////////////////////////////////////////////////////////////////////////
      // start of tutorial on how to run      
      
      // introduction
      m_alTutorialActions.add(new MessageAction(1000, 
                                                "Welcome to the Retro Football tutorial."));
      
      // No two messages in the list are less than 3000 ms apart. The first two use the short
      // duration from the two-argument constructor.
      m_alTutorialActions.add(new MessageAction(4000, 
                                                "Let's begin with running the football."));
      
      m_alTutorialActions.add(new MessageAction(7000,
                                                "Press the run buttons to move the ball carrier.",
                                                Toast.LENGTH_LONG));
      
      // move ball carrier right
      m_alTutorialActions.add(new PushButtonAction(11000,
                                                   ButtonType.RUN_RIGHT));
      
      // Each press is released 400 ms later. pushButton has already moved the carrier one step, so
      // the hold length changes only how long the button looks pressed and the hand stays up.
      m_alTutorialActions.add(new ReleaseButtonAction(11400,
                                                      ButtonType.RUN_RIGHT)); 
      
      m_alTutorialActions.add(new PushButtonAction(12000,
                                                   ButtonType.RUN_RIGHT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(12400,
                                                      ButtonType.RUN_RIGHT));
      
      // move defender to open a running lane
      m_alTutorialActions.add(new MovePlayerAction(13000,
                                                   m_gameMgr.m_alDefenders.get(5),
                                                   MoveDirection.RIGHT));
      
      // Defender index 5 is read from m_alDefenders while the list is built, so at least six
      // defenders must exist when createActions runs. The same defender is moved again in the
      // passing part and becomes the interceptor.
      m_alTutorialActions.add(new MovePlayerAction(13800,
                                                   m_gameMgr.m_alDefenders.get(5),
                                                   MoveDirection.DOWN));
      
      // move down field
      m_alTutorialActions.add(new MessageAction(15000,
                                                "Move the ball carrier through open lanes in the defense.",
                                                Toast.LENGTH_LONG));
      
      // Each press moves player1 one step: here one up, six left, one down and three more left,
      // with 100 ms between a release and the next press.
      m_alTutorialActions.add(new PushButtonAction(19000,
                                                   ButtonType.RUN_UP));
      
      m_alTutorialActions.add(new ReleaseButtonAction(19400,
                                                      ButtonType.RUN_UP));
      
      m_alTutorialActions.add(new PushButtonAction(19500,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(19900,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new PushButtonAction(20000,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(20400,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new PushButtonAction(20500,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(20900,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new PushButtonAction(21000,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(21400,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new PushButtonAction(21500,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(21900,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new PushButtonAction(22000,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(22400,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new PushButtonAction(22500,
                                                   ButtonType.RUN_DOWN));
      
      m_alTutorialActions.add(new ReleaseButtonAction(22900,
                                                      ButtonType.RUN_DOWN));
      
      m_alTutorialActions.add(new PushButtonAction(23000,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(23400,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new PushButtonAction(23500,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(23900,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new PushButtonAction(24000,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(24400,
                                                      ButtonType.RUN_LEFT));
   
      // move to other side of the field
      m_alTutorialActions.add(new MessageAction(25000,
                                                "Moving forward on the edge of the screen...",
                                                Toast.LENGTH_LONG));
      
      // A single further left step follows the message about the screen edge; what happens at the
      // edge is up to player1's moveLeft.
      m_alTutorialActions.add(new PushButtonAction(29000,
                                                   ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(29400,
                                                      ButtonType.RUN_LEFT));
      
      m_alTutorialActions.add(new MessageAction(30000,
                                                "...moves your player to the other side of the screen.",
                                                Toast.LENGTH_LONG));
      
      // conclusion
      m_alTutorialActions.add(new MessageAction(34000,
                                                "The visiting team moves from right to left.",
                                                Toast.LENGTH_LONG));
      
      m_alTutorialActions.add(new MessageAction(38000,
                                                "The home team moves from left to right.",
                                                Toast.LENGTH_LONG));
            
      // start of tutorial on how to pass
      
      // setup new play
      m_alTutorialActions.add(new SetupNewPlayAction(42000,
                                                     (short)80,
                                                     (byte)1,
                                                     (short)10,
                                                     m_gameMgr.m_teamVisitors,
                                                     2));
            
      // introduction
      m_alTutorialActions.add(new MessageAction(42100,
                                                "Now let's learn how to pass the football.",
                                                Toast.LENGTH_LONG));
      
      // The passing part starts at 42000 with a fresh first-and-10 at 80 and the receiver put on
      // row 2, the same row the football later travels along.
      m_alTutorialActions.add(new MessageAction(46000, 
                                                "Back your quarterback up and align with your receiver.",
                                                Toast.LENGTH_LONG));
      
      // move quarterback away from center
      m_alTutorialActions.add(new PushButtonAction(50000,
                                                   ButtonType.RUN_RIGHT));
      
      // One right step backs the quarterback away; the right and up steps at 55000 and 55500
      // finish the alignment.
      m_alTutorialActions.add(new ReleaseButtonAction(50400,
                                                      ButtonType.RUN_RIGHT));
            
      // move quarterback to align with receiver
      m_alTutorialActions.add(new MessageAction(51000,
                                                "Your receiver is the blinking O down field.",
                                                Toast.LENGTH_LONG));
      
      m_alTutorialActions.add(new PushButtonAction(55000,
                                                   ButtonType.RUN_RIGHT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(55400,
                                                      ButtonType.RUN_RIGHT));
      
      m_alTutorialActions.add(new PushButtonAction(55500,
                                                   ButtonType.RUN_UP));
      
      m_alTutorialActions.add(new ReleaseButtonAction(55900,
                                                      ButtonType.RUN_UP));
      
      m_alTutorialActions.add(new MessageAction(57000,
                                                "Wait for any defenders between you and the receiver...",
                                                Toast.LENGTH_LONG));
      
      // wait until receiver is open for a pass
      m_alTutorialActions.add(new MessageAction(61000,
                                                "...to clear the lane or move behind the line of scrimmage.",
                                                Toast.LENGTH_LONG));
      
      // Defender 5 steps right at 65000, and the pass follows at 70000 with the button held 600
      // ms.
      m_alTutorialActions.add(new MovePlayerAction(65000,
                                                   m_gameMgr.m_alDefenders.get(5),
                                                   MoveDirection.RIGHT));
      
      m_alTutorialActions.add(new MessageAction(66000,
                                                "Once safe, press the PASS button to throw the football.",
                                                Toast.LENGTH_LONG));
      
      // pass ball to receiver
      m_alTutorialActions.add(new PushButtonAction(70000,
                                                   ButtonType.PASS));
      
      m_alTutorialActions.add(new ReleaseButtonAction(70600,
                                                      ButtonType.PASS));
      
      // passBall has been called by the push. These steps then place the ball at columns 8, 7 and
      // 6 on row 2 every 200 ms to draw its flight, and catchBall follows 200 ms after the last.
      m_alTutorialActions.add(new MoveFootballAction(70800,
                                                     8,
                                                     2));
      
      m_alTutorialActions.add(new MoveFootballAction(71000,
                                                     7,
                                                     2));
      
      m_alTutorialActions.add(new MoveFootballAction(71200,
                                                     6,
                                                     2));
      
      // catch the pass
      m_alTutorialActions.add(new CatchBallAction(71400));
      
      // pass got picked off
      m_alTutorialActions.add(new MessageAction(73000,
                                                "If a defender beyond the line of scrimmage touches the football...",
                                                Toast.LENGTH_LONG));
                  
      // setup new play
      m_alTutorialActions.add(new SetupNewPlayAction(73100,
                                                     (short)80,
                                                     (byte)1,
                                                     (short)10,
                                                     m_gameMgr.m_teamVisitors,
                                                     2));
      
      // run to pass position
      m_alTutorialActions.add(new PushButtonAction(77000,
                                                   ButtonType.RUN_RIGHT));
      
      // Second throw from the same setup: two right steps and one up, then PASS at 78500.
      m_alTutorialActions.add(new ReleaseButtonAction(77400,
                                                      ButtonType.RUN_RIGHT));
      
      m_alTutorialActions.add(new PushButtonAction(77500,
                                                   ButtonType.RUN_RIGHT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(77900,
                                                      ButtonType.RUN_RIGHT));
      
      m_alTutorialActions.add(new PushButtonAction(78000,
                                                   ButtonType.RUN_UP));
      
      m_alTutorialActions.add(new ReleaseButtonAction(78400,
                                                      ButtonType.RUN_UP));
      
      // pass ball
      m_alTutorialActions.add(new PushButtonAction(78500,
                                                   ButtonType.PASS));
      
      m_alTutorialActions.add(new ReleaseButtonAction(78900,
                                                      ButtonType.PASS));
      
      // The ball reaches only column 7; no further ball step follows before the interception at
      // 79500, and the message explaining it appears a second later.
      m_alTutorialActions.add(new MoveFootballAction(79100,
                                                     8,
                                                     2));
      
      m_alTutorialActions.add(new MoveFootballAction(79300,
                                                     7,
                                                     2));
      
      // intercept the pass
      m_alTutorialActions.add(new InterceptPassAction(79500,
                                                      m_gameMgr.m_alDefenders.get(5)));
      
      // conclusion
      m_alTutorialActions.add(new MessageAction(80500,
                                                "...the defender will intercept the pass.",
                                                Toast.LENGTH_LONG));
            
      // start of tutorial on how to kick ball      
      
      // setup for kickoff
      m_alTutorialActions.add(new SetupNewPlayAction(85000,
                                                     (short)35,
                                                     (byte)0,
                                                     (short)10,
                                                     m_gameMgr.m_teamVisitors));
            
      // introduction
      m_alTutorialActions.add(new MessageAction(85100, 
                                                "Finally, let's go through the kicking game.", 
                                                Toast.LENGTH_LONG)); 
      
      // kickoff ball
      m_alTutorialActions.add(new MessageAction(89000, 
                                                "To kickoff, press the KICK button.", 
                                                Toast.LENGTH_LONG));
            
      // The kickoff setup at 85000 uses down 0 at field position 35, and this KICK press reaches
      // kickBall through pushButton.
      m_alTutorialActions.add(new PushButtonAction(93000,
                                                   ButtonType.KICK));
      
      m_alTutorialActions.add(new ReleaseButtonAction(93400,
                                                      ButtonType.KICK));
      
      // Four advance steps, 200 ms apart. Each step moves the kicker and both kick defenders one
      // column or, once the kicker sits at the stop column, sets KICKED_OFF.
      m_alTutorialActions.add(new AdvanceKickingOffAction(93600));
      m_alTutorialActions.add(new AdvanceKickingOffAction(93800));
      m_alTutorialActions.add(new AdvanceKickingOffAction(94000));
      m_alTutorialActions.add(new AdvanceKickingOffAction(94200));
                  
      // update football location
      m_alTutorialActions.add(new MoveFootballAction(94400,
                                                     6,
                                                     1));
      
      // After the kickoff the ball is stepped to columns 6, 7 and 8 on row 1.
      m_alTutorialActions.add(new MoveFootballAction(94600,
                                                     7,
                                                     1));
      
      m_alTutorialActions.add(new MoveFootballAction(94800,
                                                     8,
                                                     1));
      
      // setup for punt
      m_alTutorialActions.add(new SetupNewPlayAction(95000,
                                                     (short)78,
                                                     (byte)4,
                                                     (short)8,
                                                     m_gameMgr.m_teamVisitors));
            
      // punt ball
      m_alTutorialActions.add(new MessageAction(96000, 
                                                "To punt, press the PUNT button before snapping the ball.", 
                                                Toast.LENGTH_LONG));
      
      // Punt and field goal both start from a fourth-and-8 at 78, which puts the visitors'
      // first-down indicator at 70. Here the ball steps from column 6 down to 4.
      m_alTutorialActions.add(new PushButtonAction(100000,
                                                   ButtonType.PUNT));
      
      m_alTutorialActions.add(new ReleaseButtonAction(100400,
                                                      ButtonType.PUNT));
      
      // update football location
      m_alTutorialActions.add(new MoveFootballAction(100600,
                                                     6,
                                                     1));
      
      m_alTutorialActions.add(new MoveFootballAction(100800,
                                                     5,
                                                     1));
      
      m_alTutorialActions.add(new MoveFootballAction(101000,
                                                     4,
                                                     1));
      
      // setup for field goal attempt
      m_alTutorialActions.add(new SetupNewPlayAction(101200,
                                                     (short)78,
                                                     (byte)4,
                                                     (short)8,
                                                     m_gameMgr.m_teamVisitors));
            
      // kick field goal
      m_alTutorialActions.add(new MessageAction(102000, 
                                                "To attempt a field goal, press the KICK button before snapping the ball.", 
                                                Toast.LENGTH_LONG));
      
      // The field goal uses the KICK button again, after a fourth-down setup instead of the
      // kickoff's down 0; the ball then steps to columns 6, 5 and 4 like the punt.
      m_alTutorialActions.add(new PushButtonAction(106000,
                                                   ButtonType.KICK));
      
      m_alTutorialActions.add(new ReleaseButtonAction(106400,
                                                      ButtonType.KICK));
      
      // update football location
      m_alTutorialActions.add(new MoveFootballAction(106600,
                                                     6,
                                                     1));
      
      m_alTutorialActions.add(new MoveFootballAction(106800,
                                                     5,
                                                     1));
      
      m_alTutorialActions.add(new MoveFootballAction(107000,
                                                     4,
                                                     1));
      
      // setup for ending message
      m_alTutorialActions.add(new SetupNewPlayAction(107200,
                                                     (short)80,
                                                     (byte)1,
                                                     (short)10,
                                                     m_gameMgr.m_teamVisitors,
                                                     0));
      
         // end of tutorial      
      m_alTutorialActions.add(new MessageAction(107400, 
                                                "This ends the tutorial.  Enjoy playing the game.",
                                                Toast.LENGTH_LONG));
      
      // Fires 4000 ms after the closing message. performAction calls onHide for it and returns
      // false, so preRender does not advance past it.
      m_alTutorialActions.add(new EndTutorialAction(111400));
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private void advanceKickingOff()
   {
      // move kicking players forward 1 unit 
      Vec2i vKickerPos = m_gameMgr.m_kicker.m_vFieldPos;       
      // The kicking players' direction depends on who holds the ball: for visitors they step
      // toward higher columns and stop at 4, for the home team toward lower columns and stop at 5.
      if (m_gameMgr.m_teamWithBall == m_gameMgr.m_teamVisitors)
      {
         // stop once kicker reaches column 4
         if (4 == vKickerPos.x)
         {
            // Already at column 4: nothing moves on this call, and any later call sets the same
            // state again.
            m_gameMgr.setGameState(GameState.KICKED_OFF);
         }
         // advance right            
         else
         {
            // Positions are read before any of the three are moved, and all three shift by the
            // same column so their formation is kept. Example: a kicker at column 2 goes to 3,
            // then to 4 on the next call, and the call after that sets KICKED_OFF.
            Vec2i vTopDefenderPos = m_gameMgr.m_kickTopDefender.m_vFieldPos;
            Vec2i vBottomDefenderPos = m_gameMgr.m_kickBottomDefender.m_vFieldPos;
         
            m_gameMgr.m_kicker.setFieldPosition(vKickerPos.x + 1, vKickerPos.y);
            m_gameMgr.m_kickTopDefender.setFieldPosition(vTopDefenderPos.x + 1, vTopDefenderPos.y);
            m_gameMgr.m_kickBottomDefender.setFieldPosition(vBottomDefenderPos.x + 1, vBottomDefenderPos.y);
         }
      }
      else
      {
         // stop once kicker reaches column 5
         if (5 == vKickerPos.x)
         {
            m_gameMgr.setGameState(GameState.KICKED_OFF);
         }
         // advance left            
         else
         {
            Vec2i vTopDefenderPos = m_gameMgr.m_kickTopDefender.m_vFieldPos;
            Vec2i vBottomDefenderPos = m_gameMgr.m_kickBottomDefender.m_vFieldPos;
         
            // Mirror of the visitor branch: each call moves the kicker and both defenders one
            // column lower until the kicker's column is 5.
            m_gameMgr.m_kicker.setFieldPosition(vKickerPos.x - 1, vKickerPos.y);
            m_gameMgr.m_kickTopDefender.setFieldPosition(vTopDefenderPos.x - 1, vTopDefenderPos.y);
            m_gameMgr.m_kickBottomDefender.setFieldPosition(vBottomDefenderPos.x - 1, vBottomDefenderPos.y);
         }
      }   
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private void catchBall()
   {
      // player1 and the football are put on the receiver's square, read before the receiver is
      // hidden. Swapping visibility then shows player1 in the receiver's place.
      m_gameMgr.m_player1.setFieldPosition(m_gameMgr.m_receiver.m_vFieldPos.x, m_gameMgr.m_receiver.m_vFieldPos.y);
      m_gameMgr.m_football.setFieldPosition(m_gameMgr.m_receiver.m_vFieldPos.x, m_gameMgr.m_receiver.m_vFieldPos.y);
      m_gameMgr.m_player1.m_bIsVisible = true;                   
      m_gameMgr.m_receiver.m_bIsVisible = false; 
      // Setting both the holder and the carried flag hands the ball to player1 in GameManager's
      // state, not just on screen.
      m_gameMgr.m_playerWithBall = m_gameMgr.m_player1;
      m_gameMgr.m_football.m_bCarriedByPlayer = true;
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // draw hand
   public void draw(GL10 gl,
                    final long lTimeSinceLastUpdate)
   {
      // Draws only the hand sprite, passing the frame delta through; the hand is hidden except
      // while a simulated button is held.
      m_hand.draw(gl,
                  lTimeSinceLastUpdate);
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private void interceptPass(Player defender)
   {
      // Only visual: the football and the defender blink and the receiver disappears, while the
      // possession fields in GameManager are left as they were.
      m_gameMgr.m_football.setBlinking(true);
      defender.setBlinking(true);
      m_gameMgr.m_receiver.m_bIsVisible = false;
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // move football to position
   private void moveFootball(int nFieldPosX,
                             int nFieldPosY)
   {
      // Sets the absolute field square with no path between, so the script supplies each
      // intermediate column itself.
      m_gameMgr.m_football.setFieldPosition(nFieldPosX, nFieldPosY);
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
      
   // move player in direction specified
   private void movePlayer(Player player, 
                           MoveDirection moveDirection)
   {
      // Maps each direction to one Player move call; any movement limits live in those calls.
      switch (moveDirection)
      {
         case DOWN:
         {
            player.moveDown();
            break;
         }
         case LEFT:
         {
            player.moveLeft();
            break;
         }
         case RIGHT:
         {
            player.moveRight();
            break;
         }
         case UP:
         {
            player.moveUp();
            break;
         }
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // ends tutorial
   private void onHide()
   {
      // restore game if began before starting tutorial
      if (m_gameArchiver.hasSave())
      {
         // The archive holds the game from before onShow, so restoring brings that game back in
         // place of the tutorial's.
         m_gameArchiver.restore();
      }
      // otherwise mark the game as ended
      else
      {
         // No save means there was no game in progress, so the tutorial's game is ended so it
         // cannot be resumed. It is ended in place: setGameState(END_OF_GAME) would open the stats
         // screen with the tutorial's figures.
         m_gameMgr.m_GameState = GameState.END_OF_GAME;
         // Hiding all objects leaves no tutorial pieces on screen under the ended game.
         m_gameMgr.hideAllGameObjects();
      }
      
      // remove remaining actions (in case user quits halfway)
      m_alTutorialActions.clear();
      
      // restore previous button layout
      m_gameMgr.m_hud.setButtonLayout(m_prevButtonLayout);
      
      // The view chosen in onShow, or MAIN_MENU by default, is shown again. Clearing the list
      // above matters because createActions only appends, so a later onShow would otherwise replay
      // the leftover actions first.
      m_gameMgr.setRenderView(m_viewReturnTo);
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   // returns true if event processed
   @Override
   public boolean onKeyDown(int nKeyCode, 
                            KeyEvent event)
   {
      // Only KEYCODE_BACK is handled; every other key returns false, leaving it to the caller.
      boolean bProcessed = false;
      switch (nKeyCode)
      {
         case KeyEvent.KEYCODE_BACK:
         {
            // end tutorial and return to previous view
            onHide();
            // Cancelling after onHide keeps a tutorial message that is still on screen from
            // lingering over the returned-to view.
            m_gameMgr.m_activityMain.cancelLastToast();
            bProcessed = true;
            break;
         }
      }
      return bProcessed;
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // screen size changed
   public void onRenderSurfaceChanged(GL10 gl,
                                      int nScreenWidth,
                                      int nScreenHeight)
   {                     
      // size of screen changed so recompute positions and buffers
      m_hand.onRenderSurfaceChanged(gl, nScreenWidth, nScreenHeight);
      // Stored for pushButton's hand placement, which scales these by fixed fractions.
      m_nScreenWidth = nScreenWidth;
      m_nScreenHeight = nScreenHeight;
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // render surface created
   public void onRenderSurfaceCreated(GL10 gl,
                                      Context context)
   {
      // Lets the hand sprite set itself up for the new GL surface and context.
      m_hand.onRenderSurfaceCreated(gl, context);      
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // starts the tutorial
   public void onShow(final GameManager.RenderView prevView)
   {            
      // onShow must run before preRender, because preRender reads m_actionNext without a null
      // check and onShow is what sets it.
      m_viewReturnTo = prevView;
      // Only an unfinished game is archived, and the save has to come before startNewGame below
      // replaces the current game.
      if (m_gameMgr.m_GameState != GameState.END_OF_GAME)
      {
         // archive game before starting tutorial
         // tutorial will assume game has just started
         m_gameArchiver.save();
      }
      
      // add all actions to perform   
      createActions();
      
      // start tutorial
      m_lTutorialTimeInMillis = 0;
      m_nActionIndex = 0;
      // Reading index 0 here needs createActions to have added at least one action.
      m_actionNext = m_alTutorialActions.get(m_nActionIndex);
      
      // clear hand
      m_hand.setVisible(false);
      
      // save previous button layout and enable all buttons for tutorial
      m_prevButtonLayout = m_gameMgr.m_hud.getButtonLayout();
      // The script presses kick, punt, pass and run buttons, so the full KICK_PASS_RUN layout is
      // forced for the run.
      m_gameMgr.m_hud.setButtonLayout(HUD.ButtonLayout.KICK_PASS_RUN);
      
      // Started after the save, so the archive keeps the earlier game rather than this one.
      m_gameMgr.startNewGame();
      m_gameMgr.m_hud.setKickButtonBlinking(false);   // turn off blinking kick button
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   // touch events are ignored during the tutorial
   @Override
   public boolean onTouchEvent(int nPointerId,
                               int nActionType,
                               int x,
                               int y,
                               int nWidth,
                               int nHeight)
   {
      // Returning false reports every touch as unprocessed.
      return false;
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // performs action sent in
   // returns true if tutorial should continue, false otherwise
   private boolean performAction(TutorialAction action)
   {
      // Defaults to continuing; only a null action or END_TUTORIAL turns it false.
      boolean bContinueTutorial = true;
      if (null == action)
      {
         bContinueTutorial = false;
      }
      else
      {
         // Each case casts to the subclass whose constructor sets that type, so the cast matches
         // as long as types and subclasses stay paired.
         switch (action.m_actionType)
         {
            case ADVANCE_KICKING_OFF:
            {
               advanceKickingOff();
               break; 
            }
            case CATCH_BALL:
            {
               catchBall();
               break; 
            }
            case END_TUTORIAL:
            {
               // onHide runs inside this frame's preRender, and returning false keeps preRender
               // from moving the index on.
               onHide();
               bContinueTutorial = false;
               break; 
            }
            case INTERCEPT_PASS:
            {
               InterceptPassAction interceptAction = (InterceptPassAction)action;
               interceptPass(interceptAction.m_player);
               break; 
            }
            case MOVE_FOOTBALL:
            {
               MoveFootballAction moveFootball = (MoveFootballAction)action;
               moveFootball(moveFootball.m_nFieldPosX, moveFootball.m_nFieldPosY);
               break; 
            }
            case MOVE_PLAYER:
            {
               MovePlayerAction movePlayerAction = (MovePlayerAction)action;
               movePlayer(movePlayerAction.m_player, movePlayerAction.m_moveDirection);            
               break;
            }
            case PUSH_BUTTON:
            {
               PushButtonAction pushAction = (PushButtonAction)action;
               pushButton(pushAction.m_buttonType);            
               break;
            }
            case RELEASE_BUTTON:
            {
               ReleaseButtonAction releaseAction = (ReleaseButtonAction)action;
               releaseButton(releaseAction.m_buttonType);            
               break;
            }
            case SETUP_NEW_PLAY:
            {
               setupNewPlay((SetupNewPlayAction)action);
               break;
            }            
            case SHOW_MSG:
            {
               MessageAction msgAction = (MessageAction)action;
               // The duration is whatever the action stored: 0 from the two-argument constructor,
               // or the Toast length passed in.
               m_gameMgr.m_activityMain.showToast(msgAction.m_strMsg, msgAction.m_nDuration);            
               break;
            }
         }
      }
      return bContinueTutorial;
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   // prepare to render scene
   public void preRender(long lTimeSinceLastUpdate)
   {                
      // add time that has elapsed to total time
      m_lTutorialTimeInMillis += lTimeSinceLastUpdate;
      
      // perform actions that have a timestamp <= elapsed time and goto next one
      if (m_lTutorialTimeInMillis >= m_actionNext.m_lPerformTimeInMillis)
      {
         // At most one action runs per call. If several are due at once, e.g. a release at 11400
         // and a push at 12000 both passed in one long frame, the second runs on the following
         // frame.
         if (performAction(m_actionNext))
         {
            // goto next action
            ++m_nActionIndex;
            if (m_nActionIndex < m_alTutorialActions.size())
            {
               m_actionNext = m_alTutorialActions.get(m_nActionIndex);
            }
            else
            {
               m_actionNext = null; // no more actions to perform
            }
         }
      }
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private void pushButton(ButtonType buttonType)
   {
      // Each case focuses the HUD button, makes the matching GameManager or player1 call, then
      // places the hand over that button.
      switch (buttonType)
      {
         case KICK:
         {
            m_gameMgr.m_hud.m_buttonKick.onGainFocus(5);
            m_gameMgr.kickBall();
            // Hand positions are fractions of the screen size, truncated toward zero; e.g. on 1280
            // by 720, KICK gives 300.8 and -18.0, so the hand goes to (300, -18).
            m_hand.setPosition((int)(m_nScreenWidth*0.235f),                            
                               (int)(m_nScreenHeight*-0.025f)); 
            break; 
         }
         case PASS:
         {
            m_gameMgr.m_hud.m_buttonPass.onGainFocus(5);
            m_gameMgr.passBall();
            m_hand.setPosition((int)(m_nScreenWidth*0.41f),   
                               (int)(m_nScreenHeight*-0.025f));
            break;
         }         
         case PUNT:
         {
            m_gameMgr.m_hud.m_buttonPunt.onGainFocus(5);
            m_gameMgr.puntBall();
            m_hand.setPosition((int)(m_nScreenWidth*0.235f),                            
                               (int)(m_nScreenHeight*0.15f)); 
            break;
         }
         case RUN_DOWN:
         {
            m_gameMgr.m_hud.m_buttonRunDown.onGainFocus(5);
            m_gameMgr.m_player1.moveDown();
            m_hand.setPosition((int)(m_nScreenWidth*0.72f),                            
                               (int)(m_nScreenHeight*-0.06f));
            break;
         }
         case RUN_LEFT:
         {
            m_gameMgr.m_hud.m_buttonRunLeft.onGainFocus(5);
            m_gameMgr.m_player1.moveLeft();
            m_hand.setPosition((int)(m_nScreenWidth*0.57f),                            
                               (int)(m_nScreenHeight*0.06f));
            break;
         }
         case RUN_RIGHT:
         {
            m_gameMgr.m_hud.m_buttonRunRight.onGainFocus(5);
            m_gameMgr.m_player1.moveRight();
            // Example: on 1280 by 720, RUN_RIGHT gives 1100.8 and 43.2, truncated to (1100, 43).
            m_hand.setPosition((int)(m_nScreenWidth*0.86f),                            
                               (int)(m_nScreenHeight*0.06f));
            break;
         }
         case RUN_UP:
         {
            m_gameMgr.m_hud.m_buttonRunUp.onGainFocus(5);
            m_gameMgr.m_player1.moveUp();
            m_hand.setPosition((int)(m_nScreenWidth*0.72f),                            
                               (int)(m_nScreenHeight*0.16f));
            break;
         }
      }
      
      // The switch covers every ButtonType, so the hand is positioned before it is shown on each
      // press.
      m_hand.setVisible(true);
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private void releaseButton(ButtonType buttonType)
   {
      // Releasing only ends the button's highlight; the game effect already happened at push time.
      switch (buttonType)
      {
         case KICK:
         {
            m_gameMgr.m_hud.m_buttonKick.onLostFocus();
            break; 
         }
         case PASS:
         {
            m_gameMgr.m_hud.m_buttonPass.onLostFocus();
            break;
         }         
         case PUNT:
         {
            m_gameMgr.m_hud.m_buttonPunt.onLostFocus();
            break;
         }
         case RUN_DOWN:
         {
            m_gameMgr.m_hud.m_buttonRunDown.onLostFocus();
            break;
         }
         case RUN_LEFT:
         {
            m_gameMgr.m_hud.m_buttonRunLeft.onLostFocus();
            break;
         }
         case RUN_RIGHT:
         {
            m_gameMgr.m_hud.m_buttonRunRight.onLostFocus();
            break;
         }
         case RUN_UP:
         {
            m_gameMgr.m_hud.m_buttonRunUp.onLostFocus();
            break;
         }
      }
      
      // Hidden on every release, so no hand shows between presses.
      m_hand.setVisible(false);
   }
   
   /////////////////////////////////////////////////////////////////////////////////////////////////////
   
   private void setupNewPlay(SetupNewPlayAction action)
   {                  
      // Both the current and the pre-play position take the action's value, so the play starts at
      // that spot.
      m_gameMgr.m_sFieldPosition = action.m_sFieldPosition;
      m_gameMgr.m_sFieldPositionBeforePlay = action.m_sFieldPosition;
      m_gameMgr.m_cPlayDown = action.m_cPlayDown;
      m_gameMgr.m_teamWithBall = action.m_teamWithBall;

      if (action.m_teamWithBall == m_gameMgr.m_teamHome)
      {
         // The home team's marker lies ahead at higher positions; example: home at 95 with 10 to
         // go gives 105, clamped to 100.
         m_gameMgr.m_firstDownIndicator.m_sFieldPosition = (short)(m_gameMgr.m_sFieldPosition + action.m_sYardsToGo);
         if (m_gameMgr.m_firstDownIndicator.m_sFieldPosition > 100)
         {
            m_gameMgr.m_firstDownIndicator.m_sFieldPosition = 100;
         }
      }
      else
      {
         // The visitors' marker lies at lower positions; example: visitors at 80 with 10 to go get
         // 70, and at 5 with 10 to go the result -5 is clamped to 0.
         m_gameMgr.m_firstDownIndicator.m_sFieldPosition = (short)(m_gameMgr.m_sFieldPosition - action.m_sYardsToGo);
         if (m_gameMgr.m_firstDownIndicator.m_sFieldPosition < 0)
         {
            m_gameMgr.m_firstDownIndicator.m_sFieldPosition = 0;
         }
      }
      
      // place players for the next play
      m_gameMgr.setupForNextPlay();
      
      // set receiver position if specified
      if (action.m_nReceiverPosY >= 0)
      {
         // Applied after setupForNextPlay so it replaces the placement made there. The receiver
         // goes to column 4 for home and 5 for visitors, on the row from the action.
         if (action.m_teamWithBall == m_gameMgr.m_teamHome)
         {
            m_gameMgr.m_receiver.setFieldPosition(4, action.m_nReceiverPosY);
         }
         else
         {
            m_gameMgr.m_receiver.setFieldPosition(5, action.m_nReceiverPosY);
         }
      }
   }
}
