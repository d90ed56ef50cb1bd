package istad.swing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Test hook of the host stand-in (not a host type): while active, the stand-in's dialogs, tray,
 * browser and file opener show nothing; they record what they would have shown and take their
 * answers from the queue that the test fills.
 */
public class Script
{
  public static volatile boolean active;
  public static final Deque<Object> answers= new ConcurrentLinkedDeque<>();
  public static final List<String> shown= Collections.synchronizedList(new ArrayList<>());

  public static void start(Object... queued)
  {
    active= true;
    answers.clear();
    shown.clear();
    Collections.addAll(answers, queued);
  }

  public static Object next(String strShown)
  {
    shown.add(strShown);
    return answers.poll();
  }

  public static boolean showed(String strPart)
  {
    synchronized (shown)
    {
      return shown.stream().anyMatch(s -> s.contains(strPart));
    }
  }
}
