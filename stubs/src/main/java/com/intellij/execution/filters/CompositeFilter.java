// Stand-in for the host platform: runs a list of console filters over a line.
package com.intellij.execution.filters;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class CompositeFilter implements Filter {
  private final Project project;
  private final List<Filter> filters;

  public CompositeFilter(Project project, List<? extends Filter> filters) {
    this.project = project;
    this.filters = new ArrayList<>(filters);
  }

  @Override
  public Result applyFilter(String line, int entireLength) {
    List<ResultItem> items = new ArrayList<>();
    for (Filter filter : filters) {
      Result result = filter.applyFilter(line, entireLength);
      if (result != null) items.addAll(result.getResultItems());
    }
    return items.isEmpty() ? null : new Result(items);
  }

  /**
   * Always false in this stub, unlike the platform's CompositeFilter, which asks its filters
   * whether heavy work is needed.
   */
  public boolean shouldRunHeavy() { return false; }

  /**
   * Does nothing here, while the platform's version runs its heavy filters over the fragment.
   */
  public void applyHeavyFilter(Document copiedFragment, int startOffset, int startLineNumber, Consumer<? super Result> consumer) {
  }
}
